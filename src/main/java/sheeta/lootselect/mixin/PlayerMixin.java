/*
 * Mixes into the player class to add the auto-pickup flag that LootSelectAutoPickup reaches
 * through LootSelectPickupToggleAccess, and stores it with the player's save data under
 * PLAYER_TAG.
 */
package sheeta.lootselect.mixin;

import net.minecraft.class_1657;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import sheeta.lootselect.LootSelectAutoPickup;
import sheeta.lootselect.LootSelectPickupToggleAccess;

@Mixin(class_1657.class)
public class PlayerMixin implements LootSelectPickupToggleAccess {
	/**
	 * Defaults to true, matching what LootSelectAutoPickup returns for players without the
	 * interface.
	 */
	@Unique private boolean lootselect$vanillaAutoPickupEnabled = true;

	@Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
	private void lootselect$readAutoPickupState(class_2487 tag, CallbackInfo ci) {
		// Overwrites the flag only when the key is present, so save data written without it keeps
		// the default true.
		if (tag.method_10545(LootSelectAutoPickup.PLAYER_TAG)) {
			lootselect$vanillaAutoPickupEnabled = tag.method_10577(LootSelectAutoPickup.PLAYER_TAG);
		}
	}

	@Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
	private void lootselect$writeAutoPickupState(class_2487 tag, CallbackInfo ci) {
		// Runs after the class's own save logic and writes the flag on every save, even when it is
		// true.
		tag.method_10556(LootSelectAutoPickup.PLAYER_TAG, lootselect$vanillaAutoPickupEnabled);
	}

	@Override
	public boolean lootselect$isVanillaAutoPickupEnabled() {
		return lootselect$vanillaAutoPickupEnabled;
	}

	@Override
	public void lootselect$setVanillaAutoPickupEnabled(boolean enabled) {
		lootselect$vanillaAutoPickupEnabled = enabled;
	}
}
