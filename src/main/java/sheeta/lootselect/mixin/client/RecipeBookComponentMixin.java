/*
 * Moves class_507's book to the right to make room for LootSelect's panels and adapts its layout
 * checks to match, keeping the original behaviour whenever field_34001 is true. initVisuals is
 * hooked twice: at its start, to clear a background width set on Inventorio screens, and right
 * after xOffset is stored, to add the panel offset. isOffsetNextToMainGUI and hasClickedOutside
 * then treat the shifted book as attached to the main GUI.
 */
package sheeta.lootselect.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(net.minecraft.class_507.class)
@Environment(EnvType.CLIENT)
public abstract class RecipeBookComponentMixin {

  @Shadow private int field_3102;
  @Shadow private boolean field_34001;
  @Shadow @Nullable protected net.minecraft.class_512 field_3098;
  @Shadow @Final private java.util.List<net.minecraft.class_512> field_3094;

  @Shadow public abstract boolean method_2605();

  /**
   * Inventorioの画面で本を初期化する際、Inventorioの背景幅設定をnullでリセットする。
   */
  @Inject(method = "initVisuals", at = @At("HEAD"))
  private void lootselect$syncInventorioRecipeBookWidth(CallbackInfo ci) {
    net.minecraft.class_310 client = net.minecraft.class_310.method_1551();
    net.minecraft.class_437 screen = client.field_1755;
    if (!lootselect$isInventorioScreen(screen)) {
      return;
    }

    try {
      // getMethod resolves only public methods, including ones added to this class at runtime.
      java.lang.reflect.Method method = getClass().getMethod("inventorio$setBackgroundWidth", Integer.class);
      // Wrapping null in an array passes one null Integer argument; a bare null would be taken as
      // the whole argument array.
      method.invoke(this, new Object[] { null });
    } catch (Throwable ignored) {
      // Inventorioが未導入、または private 化されている場合は何もしない
    }
  }

  /**
   * Compares exact class names, so subclasses of either screen do not match.
   */
  private boolean lootselect$isInventorioScreen(net.minecraft.class_437 screen) {
    if (screen == null) {
      return false;
    }
    String screenClassName = screen.getClass().getName();
    return "de.rubixdev.inventorio.client.ui.InventorioScreen".equals(screenClassName)
      || "me.lizardofoz.inventorio.client.ui.InventorioScreen".equals(screenClassName);
  }

  @Inject(method = "initVisuals", at = @At(value = "FIELD", target = "Lnet/minecraft/client/gui/screens/recipebook/RecipeBookComponent;xOffset:I", opcode = org.objectweb.asm.Opcodes.PUTFIELD, shift = At.Shift.AFTER))
  private void lootselect$modifyInitialXOffset(CallbackInfo ci) {
    // 画面幅が狭い時は位置を考慮しない
    if (!this.field_34001) {
      int panelOffset = sheeta.lootselect.LootSelectClient.lootselect$getActiveTotalPanelWidth() + sheeta.lootselect.LootSelectConstants.PANEL_GAP;
      // Runs just after the PUTFIELD, so the offset adds to the value initVisuals stored; for
      // example, a panel width of 120 and a gap of 4 move an xOffset of 86 to 210.
      this.field_3102 += panelOffset;
    }
  }

  @Inject(method = "isOffsetNextToMainGUI", at = @At("HEAD"), cancellable = true)
  private void lootselect$forceIsNextToMainGUI(CallbackInfoReturnable<Boolean> cir) {
    // 画面幅が狭い時は通常の判定を行う
    if (!this.field_34001) {
      cir.setReturnValue(true);
    }
  }

  @Inject(method = "hasClickedOutside", at = @At("HEAD"), cancellable = true)
  private void lootselect$adjustHasClickedOutside(double mouseX, double mouseY, int leftPos, int topPos, int imageWidth, int imageHeight, int button, CallbackInfoReturnable<Boolean> cir) {
    // When method_2605 returns false, every click counts as outside and the original check is
    // skipped.
    if (!this.method_2605()) {
      cir.setReturnValue(true);
      return;
    }

    // 画面幅が狭い時は本来の hasClickedOutside をそのまま実行するためスキップ
    if (this.field_34001) {
      return;
    }

    boolean isOutsideInventory = mouseX < leftPos || mouseY < topPos || mouseX >= leftPos + imageWidth || mouseY >= topPos + imageHeight;
    // The book strip runs strictly between leftPos - field_3102 - 61 and leftPos: with leftPos 200
    // and field_3102 86, mouseX must lie between 53 and 200.
    boolean isInsideRecipeBook = leftPos - this.field_3102 - 61 < mouseX && mouseX < leftPos && topPos < mouseY && mouseY < topPos + imageHeight;
    boolean hoverSelectedTab = this.field_3098 != null && this.field_3098.method_25367();

    // A click is outside only if it misses the inventory, the book strip and the hovered selected
    // tab; a click at mouseY equal to topPos left of the inventory still counts as outside.
    cir.setReturnValue(isOutsideInventory && !isInsideRecipeBook && !hoverSelectedTab);
  }
}
