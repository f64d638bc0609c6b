/*
 * Tests the auto-pickup flag through the client payload, the player's saved tag, join and respawn,
 * the toggle key and the touch pickup. Each test starts from a new Host, which clears static state
 * that earlier tests leave behind, such as held keys and compact mode.
 */
package sheeta.lootselect;

import static org.junit.jupiter.api.Assertions.*;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1542;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;
import sheeta.lootselect.network.SetAutoPickupEnabledPayload;

/** The auto-pickup switch from packet, save, join and key to vanilla pickup. */
class AutoPickupTest {
	@Test
	void setPayloadIsStoredOnThePlayerAndTheStateComesBack() {
		Host h = new Host();
		ClientPlayNetworking.send(new SetAutoPickupEnabledPayload(false));
		// One send sets the server player's flag, and the client's own copy reads false as well.
		assertFalse(LootSelectAutoPickup.isVanillaAutoPickupEnabled(h.player));
		assertFalse(LootSelectClient.lootselect$isVanillaAutoPickupEnabled());
	}

	@Test
	void stateIsSavedSentOnJoinAndCopiedOnRespawn() {
		Host h = new Host();
		// A fresh player's save already reads true before any change.
		assertTrue(h.server.save(h.player).method_10577(LootSelectAutoPickup.PLAYER_TAG));
		LootSelectAutoPickup.setVanillaAutoPickupEnabled(h.player, false);
		class_2487 saved = h.server.save(h.player);
		assertTrue(saved.method_10545(LootSelectAutoPickup.PLAYER_TAG));
		assertFalse(saved.method_10577(LootSelectAutoPickup.PLAYER_TAG));

		// Loading the saved tag restores off, the client learns it on join, and respawn keeps it;
		// an empty tag gives the default, on.
		class_3222 loaded = h.server.connect("Alex", saved);
		assertFalse(LootSelectAutoPickup.isVanillaAutoPickupEnabled(loaded));
		assertFalse(LootSelectClient.lootselect$isVanillaAutoPickupEnabled());
		assertFalse(LootSelectAutoPickup.isVanillaAutoPickupEnabled(h.server.respawn(loaded)));
		assertTrue(LootSelectAutoPickup.isVanillaAutoPickupEnabled(h.server.connect("Sam", new class_2487())));
	}

	@Test
	void vanillaPickupIsSkippedWhileOff() {
		Host h = new Host();
		LootSelectAutoPickup.setVanillaAutoPickupEnabled(h.player, false);
		class_1542 diamond = h.drop(class_1802.DIAMOND, 1);
		h.server.level.tick();
		// While off, a tick leaves the whole diamond on the ground and slot 0 empty.
		assertEquals(1, diamond.method_6983().method_7947());
		assertTrue(h.slot(0).method_7960());

		LootSelectAutoPickup.setVanillaAutoPickupEnabled(h.player, true);
		h.server.level.tick();
		assertTrue(diamond.method_31481());
		assertEquals("1 minecraft:diamond", h.slot(0).toString());
	}

	@Test
	void toggleKeyFlipsSendsAndShowsTheMessageButNotInCreative() {
		Host h = new Host();
		h.client.pressKey(80);
		// With no screen open the key takes effect on the client tick, so the flag only changes
		// after tick().
		h.client.tick();
		assertFalse(LootSelectClient.lootselect$isVanillaAutoPickupEnabled());
		assertFalse(LootSelectAutoPickup.isVanillaAutoPickupEnabled(h.player));
		assertEquals("Auto-pickup disabled", h.client.field_1724.messages.get(0));

		h.openInventory();
		// With the inventory open the press acts at once, with no tick.
		h.client.pressKey(80);
		assertTrue(LootSelectAutoPickup.isVanillaAutoPickupEnabled(h.player));
		assertEquals("Auto-pickup enabled", h.client.field_1724.messages.get(1));

		h.player.creative = true;
		h.client.pressKey(80);
		h.client.setScreen(null);
		// In creative neither the screen press nor the ticked press flips the flag, and no third
		// message appears.
		h.client.pressKey(80);
		h.client.tick();
		assertTrue(LootSelectAutoPickup.isVanillaAutoPickupEnabled(h.player));
		assertEquals(2, h.client.field_1724.messages.size());
	}
}
