/*
 * Cancels the item entity's player-touch handler at its start while the touching player's
 * auto-pickup flag is off, so vanilla pickup is skipped and the item stays where it lies.
 */
package sheeta.lootselect.mixin;

import net.minecraft.class_1542;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import sheeta.lootselect.LootSelectAutoPickup;

@Mixin(class_1542.class)
public class ItemEntityMixin {
	/**
	 * Vanilla pickup on touch is skipped while the player has auto-pickup turned off.
	 */
	@Inject(method = "playerTouch", at = @At("HEAD"), cancellable = true)
	private void lootselect$skipPickupWhileDisabled(class_1657 player, CallbackInfo ci) {
		if (!LootSelectAutoPickup.isVanillaAutoPickupEnabled(player)) {
			// A cancelled touch changes nothing, so the next touch once the flag is on picks the
			// item up.
			ci.cancel();
		}
	}
}
