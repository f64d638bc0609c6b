/*
 * Lets code outside class_437 call its private rebuildWidgets method through a cast to this
 * interface, rebuilding a screen's widgets.
 */
package sheeta.lootselect.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(net.minecraft.class_437.class)
@Environment(EnvType.CLIENT)
public interface ScreenAccessor {
  @Invoker("rebuildWidgets")
  void lootselect$invokeRebuildWidgets();
}
