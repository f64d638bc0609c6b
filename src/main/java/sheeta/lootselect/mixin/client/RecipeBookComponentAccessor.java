/*
 * Exposes two private fields and two private methods of class_507 by their target names, so other
 * code can read its layout state and re-run initVisuals or updateScreenPosition through a cast to
 * this interface.
 */
package sheeta.lootselect.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(net.minecraft.class_507.class)
@Environment(EnvType.CLIENT)
public interface RecipeBookComponentAccessor {
  @Accessor("widthTooNarrow")
  boolean lootselect$isWidthTooNarrow();

  @Accessor("xOffset")
  int lootselect$getXOffset();

  @Invoker("initVisuals")
  void lootselect$invokeInitVisuals();

  @Invoker("updateScreenPosition")
  int lootselect$invokeUpdateScreenPosition(int screenWidth, int imageWidth);
}
