/*
 * Sends SwapNearbyItemPayload for a dropped entity with a slot code, then checks the player's
 * slots, cursor and ground. Code -1 auto-places, -2 picks to the cursor, -3 disposes, -4 picks
 * half, -5 swaps into the offhand, and 0..8 swap into that hotbar slot. Refused requests must
 * leave everything as it was.
 */
package sheeta.lootselect;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import org.junit.jupiter.api.Test;

/** SwapNearbyItemPayload sent through the stand-in connection to the server receiver. */
class ServerJobsTest {
	private static List<String> ground(Host h) {
		// Lists every item entity's stack, including empty ones, which print as 'empty'.
		return h.server.level.all(class_1542.class).stream().map(e -> e.method_6983().toString()).toList();
	}

	private static void carry(Host h, class_1792 item, int count) {
		h.player.field_7512.method_34254(new class_1799(item, count));
	}

	@Test
	void pickToCursor() {
		Host h = new Host();
		class_1542 diamonds = h.drop(class_1802.DIAMOND, 10);
		h.send(diamonds, -2);
		assertEquals("10 minecraft:diamond", h.player.field_7512.method_34255().toString());
		assertTrue(diamonds.method_6983().method_7960());

		h = new Host();
		carry(h, class_1802.DIAMOND, 60);
		diamonds = h.drop(class_1802.DIAMOND, 10);
		// Carrying 60 diamonds, the pick takes 4 of the 10 to reach 64, and 6 stay on the ground.
		h.send(diamonds, -2);
		assertEquals(64, h.player.field_7512.method_34255().method_7947());
		assertEquals(6, diamonds.method_6983().method_7947());

		h = new Host();
		// With all 36 slots full of diamonds the carried dirt has nowhere to go, so it is dropped
		// and the cursor takes the pick.
		for (int i = 0; i < 36; i++) h.player.method_31548().method_5447(i, new class_1799(class_1802.DIAMOND, 64));
		carry(h, class_1802.DIRT, 5);
		h.send(h.drop(class_1802.DIAMOND, 10), -2);
		assertEquals("10 minecraft:diamond", h.player.field_7512.method_34255().toString());
		assertTrue(ground(h).contains("5 minecraft:dirt"));
	}

	@Test
	void autoPlaceMergesBeforeEmptySlotsAndEquipsArmour() {
		Host h = new Host();
		h.player.method_31548().method_5447(5, new class_1799(class_1802.DIAMOND, 40));
		// The 30 diamonds top slot 5 up from 40 to 64 using 24; the other 6 go to slot 9, although
		// hotbar slot 0 is empty.
		h.send(h.drop(class_1802.DIAMOND, 30), -1);
		assertEquals(64, h.slot(5).method_7947());
		assertEquals("6 minecraft:diamond", h.slot(9).toString());

		h.send(h.drop(class_1802.field_8833, 1), -1);
		assertEquals("1 minecraft:elytra", h.slot(38).toString());
		// Equipping the elytra to slot 38 plays exactly one sound.
		assertEquals(1, h.server.level.sounds.size());
	}

	@Test
	void autoPlacePriorityAndArmourSlotRules() {
		Host h = new Host();
		h.send(h.drop(class_1802.field_8255, 1), -1);
		assertEquals("1 minecraft:shield", h.slot(40).toString());
		// With an offhand slot in the menu the totem is not put there; it goes to the inventory.
		h.send(h.drop(class_1802.field_8288, 1), -1);
		assertEquals("1 minecraft:totem_of_undying", h.slot(9).toString());
		h.send(h.drop(class_1802.IRON_HELMET, 1), -1);
		assertEquals("1 minecraft:iron_helmet", h.slot(39).toString());
		assertTrue(h.slot(38).method_7960());
		// A second helmet finds the head full and lands in slot 10, after the totem in 9.
		h.send(h.drop(class_1802.IRON_HELMET, 1), -1);
		assertEquals("1 minecraft:iron_helmet", h.slot(10).toString());

		h = new Host();
		h.send(h.drop(class_1802.CARVED_PUMPKIN, 3), -1);
		// Only one pumpkin goes into the head slot, and the other 2 stay on the ground.
		assertEquals("1 minecraft:carved_pumpkin", h.slot(39).toString());
		assertTrue(ground(h).contains("2 minecraft:carved_pumpkin"));
	}

	@Test
	void pickHalfRoundsUpAndIsRefusedWhileCarrying() {
		Host h = new Host();
		class_1542 pearls = h.drop(class_1802.ENDER_PEARL, 5);
		h.send(pearls, -4);
		assertEquals(3, h.player.field_7512.method_34255().method_7947());
		assertEquals(2, pearls.method_6983().method_7947());
		// A second half-pick while carrying is refused, so both counts stay at 3 and 2.
		h.send(pearls, -4);
		assertEquals(3, h.player.field_7512.method_34255().method_7947());
		assertEquals(2, pearls.method_6983().method_7947());
	}

	@Test
	void disposeRemovesTheItemWithParticlesAndSound() {
		Host h = new Host();
		class_1542 dirt = h.drop(class_1802.DIRT, 64);
		h.send(dirt, -3);
		assertTrue(dirt.method_31481());
		assertEquals(List.of(), ground(h));
		assertEquals(2, h.server.level.particles.size());
		assertTrue(h.server.level.sounds.get(0).startsWith("sound field_14821"));
	}

	@Test
	void swapIntoOffhandDropsTheOldStack() {
		Host h = new Host();
		h.player.method_31548().method_5447(40, new class_1799(class_1802.field_8288, 1));
		h.send(h.drop(class_1802.field_8255, 1), -5);
		assertEquals("1 minecraft:shield", h.slot(40).toString());
		// The totem the offhand held is dropped onto the ground.
		assertTrue(ground(h).contains("1 minecraft:totem_of_undying"));
	}

	@Test
	void swapIntoHotbarMovesOneStackLimitAndDropsTheOldStack() {
		Host h = new Host();
		h.player.method_31548().method_5447(2, new class_1799(class_1802.DIRT, 3));
		class_1542 diamonds = h.drop(class_1802.DIAMOND, 100);
		h.send(diamonds, 2);
		// One stack limit moves, 64 of 100, leaving 36 on the ground; the 3 dirt from slot 2 are
		// dropped.
		assertEquals("64 minecraft:diamond", h.slot(2).toString());
		assertEquals(36, diamonds.method_6983().method_7947());
		assertTrue(ground(h).contains("3 minecraft:dirt"));
	}

	@Test
	void refusalsChangeNothing() {
		Host h = new Host();
		// Refused in turn: a creative player, an item whose target is another id, one at x 5.0, a
		// zero-count stack, code 9 past the hotbar, and the player itself as the entity.
		h.player.creative = true;
		h.send(h.drop(class_1802.DIAMOND, 10), 0);
		h.player.creative = false;

		class_1542 owned = h.drop(class_1802.DIAMOND, 10);
		owned.setTarget(UUID.randomUUID());
		h.send(owned, 0);
		class_1542 outOfReach = h.drop(class_1802.DIAMOND, 10);
		outOfReach.setPos(5.0, 0.0, 0.5);
		h.send(outOfReach, 0);
		h.send(h.drop(class_1802.DIAMOND, 0), 0);
		h.send(h.drop(class_1802.DIAMOND, 10), 9);
		h.send(h.player, 0);

		for (int i = 0; i <= 40; i++) assertTrue(h.slot(i).method_7960(), "slot " + i);
		// The zero-count drop prints as 'empty', and every other stack still holds 10.
		assertEquals(List.of("10 minecraft:diamond", "10 minecraft:diamond", "10 minecraft:diamond", "empty",
			"10 minecraft:diamond"), ground(h));
	}

	@Test
	void touchBoxCoversTheVehicleWhileMounted() {
		Host h = new Host();
		class_1542 byTheVehicle = h.drop(class_1802.DIAMOND, 10);
		byTheVehicle.setPos(3.5, 0.0, 0.5);
		h.send(byTheVehicle, 0);
		assertTrue(h.slot(0).method_7960(), "out of reach on foot");

		// A vehicle at x 3.0; once the player rides it, the item at 3.5, out of reach on foot, can
		// be reached.
		class_1297 boat = new class_1297(h.server.level, 1.4, 0.5) { };
		boat.setPos(3.0, 0.0, 0.5);
		h.player.startRiding(boat);
		h.send(byTheVehicle, 0);
		assertEquals("10 minecraft:diamond", h.slot(0).toString());
	}
}
