/*
 * Wraps LootSelectPickupToggleAccess so callers need no cast; a player without that interface
 * reads as enabled and ignores writes.
 */
package sheeta.lootselect;

import net.minecraft.class_1657;

public final class LootSelectAutoPickup {
	/**
	 * Key under which PlayerMixin stores the flag in the player's save tag.
	 */
	public static final String PLAYER_TAG = "LootSelectAutoPickupEnabled";

	private LootSelectAutoPickup() {
	}

	public static boolean isVanillaAutoPickupEnabled(class_1657 player) {
		if (player instanceof LootSelectPickupToggleAccess access) {
			return access.lootselect$isVanillaAutoPickupEnabled();
		}
		return true;
	}

	public static void setVanillaAutoPickupEnabled(class_1657 player, boolean enabled) {
		if (player instanceof LootSelectPickupToggleAccess access) {
			access.lootselect$setVanillaAutoPickupEnabled(enabled);
		}
	}
}
