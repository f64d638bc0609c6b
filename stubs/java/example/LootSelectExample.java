// The example start (host code, not part of the mod): does what the game would do around the mod on
// the stand-in host, and prints what the mod did.
package example;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3222;
import net.minecraft.class_3675;
import net.minecraft.class_490;
import net.minecraft.server.MinecraftServer;
import sheeta.lootselect.LootSelectPickupToggleAccess;

public final class LootSelectExample {
	private static final MinecraftServer SERVER = new MinecraftServer();
	private static final class_310 CLIENT = class_310.method_1551();
	private static class_3222 player;
	private static class_490 screen;

	private LootSelectExample() {
	}

	public static void main(String[] args) throws Exception {
		StandInLoader.start();
		player = SERVER.connect("Alex");
		System.out.println("Alex joined; the mixins applied: the player is a LootSelectPickupToggleAccess = "
			+ (player instanceof LootSelectPickupToggleAccess));

		drop(class_1802.DIAMOND, 10);
		drop(class_1802.ENDER_PEARL, 5);
		drop(class_1802.field_8833, 1);
		drop(class_1802.DIRT, 3);
		drop(class_1802.field_8288, 1);
		player.method_31548().method_5447(2, new class_1799(class_1802.DIRT, 7));
		screen = new class_490(CLIENT.field_1724);
		CLIENT.setScreen(screen);
		System.out.println("\nThe inventory screen, pointer over the first row (what GuiGraphics was asked to draw):");
		class_332 frame = CLIENT.render(60, 77);
		frame.print();
		state();

		click("Left click on the diamonds (-2)", "minecraft:diamond", 0);
		player.field_7512.method_34254(class_1799.field_8037);
		click("Right click on the ender pearls (-4)", "minecraft:ender_pearl", 1);
		player.field_7512.method_34254(class_1799.field_8037);
		class_3675.HELD.add(340);
		click("Shift + left click on the elytra (-1)", "minecraft:elytra", 0);
		class_3675.HELD.clear();
		System.out.println("  sounds: " + SERVER.level.sounds);
		class_3675.HELD.add(341);
		key("Ctrl + 3 over the totem (hotbar slot 2)", "minecraft:totem_of_undying", 51);
		class_3675.HELD.clear();
		click("Middle click on the dirt (-3)", "minecraft:dirt", 2);
		System.out.println("  particles: " + SERVER.level.particles);

		System.out.println("\nAuto-pickup: P pressed with no screen open, then a diamond dropped at Alex's feet and a server tick");
		CLIENT.setScreen(null);
		CLIENT.pressKey(80);
		CLIENT.tick();
		System.out.println("  message: " + CLIENT.field_1724.messages + "; server flag now " + ((LootSelectPickupToggleAccess) player).lootselect$isVanillaAutoPickupEnabled());
		SERVER.level.tick();
		class_1542 diamond = drop(class_1802.DIAMOND, 1);
		SERVER.level.tick();
		System.out.println("  after a tick the diamond is " + (diamond.method_5805() ? "still on the ground" : "picked up"));
		CLIENT.pressKey(80);
		CLIENT.tick();
		SERVER.level.tick();
		System.out.println("  P again (" + CLIENT.field_1724.messages.get(1) + "), after a tick the diamond is "
			+ (diamond.method_5805() ? "still on the ground" : "picked up"));
		state();
	}

	private static class_1542 drop(class_1792 item, int count) {
		class_1542 entity = new class_1542(SERVER.level, 0.5, 0.0, 0.5, new class_1799(item, count));
		SERVER.level.addFreshEntity(entity);
		return entity;
	}

	/** The y in the middle of the row that shows this item in a frame rendered now. */
	private static int rowOf(String item) {
		for (String record : CLIENT.render(0, 0).find("item ")) {
			if (record.startsWith("item ") && record.contains(item + " at ")) {
				return Integer.parseInt(record.substring(record.lastIndexOf(',') + 1)) + 8;
			}
		}
		throw new IllegalStateException(item + " is not on the panel");
	}

	private static void click(String what, String item, int button) {
		System.out.println("\n" + what + ":");
		state();
		int y = rowOf(item);
		CLIENT.render(60, y);
		screen.method_25402(60, y, button);
		screen.method_25406(60, y, button);
		state();
	}

	private static void key(String what, String item, int key) {
		System.out.println("\n" + what + ":");
		state();
		CLIENT.render(60, rowOf(item));
		CLIENT.pressKey(key);
		state();
	}

	private static void state() {
		List<String> slots = new ArrayList<>();
		for (int i = 0; i <= 40; i++) {
			class_1799 stack = player.method_31548().method_5438(i);
			if (!stack.method_7960()) slots.add(i + ": " + stack);
		}
		List<String> ground = new ArrayList<>();
		for (class_1542 entity : SERVER.level.all(class_1542.class)) {
			if (!entity.method_6983().method_7960()) ground.add(entity.method_6983().toString());
		}
		System.out.println("  cursor " + player.field_7512.method_34255() + " | inventory " + slots + " | ground " + ground);
	}
}
