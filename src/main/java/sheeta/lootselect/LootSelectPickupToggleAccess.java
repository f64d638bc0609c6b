/*
 * Lets code read and set a per-player auto-pickup flag; PlayerMixin implements it.
 */
package sheeta.lootselect;

public interface LootSelectPickupToggleAccess {
	boolean lootselect$isVanillaAutoPickupEnabled();

	void lootselect$setVanillaAutoPickupEnabled(boolean enabled);
}
