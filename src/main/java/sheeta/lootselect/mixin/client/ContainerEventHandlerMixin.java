/*
 * Gives screens that implement LootSelectScrollHandler first claim on mouse-wheel events by
 * injecting at the start of class_4069's mouseScrolled; the mixin reaches every implementer, and
 * the check below decides per instance.
 */
package sheeta.lootselect.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import sheeta.lootselect.client.LootSelectScrollHandler;

@Mixin(net.minecraft.class_4069.class)
@Environment(EnvType.CLIENT)
public interface ContainerEventHandlerMixin {
  @Inject(method = "mouseScrolled(DDD)Z", at = @At("HEAD"), cancellable = true)
  private void lootselect$handleMouseScrolled(double mouseX, double mouseY, double scrollY, CallbackInfoReturnable<Boolean> cir) {
    // Instances that do not implement the handler go straight to the normal scroll handling.
    if (this instanceof LootSelectScrollHandler handler) {
      // Only a true result consumes the scroll; false lets the original method run as if
      // untouched.
      if (handler.lootselect$handleMouseScrolled(mouseX, mouseY, scrollY)) {
        cir.setReturnValue(true);
      }
    }
  }
}
