// Stand-in for Minecraft's Items (intermediary class_1802), not the game's code: the three items the
// mod names, and a few more under their Mojang names for runs, with vanilla stack limits. The
// spatialrelics and yyzsbackpack items are other mods' ids only.
package net.minecraft;

public final class class_1802 {
	public static final class_1792 field_8255 = register("minecraft", "shield", new class_1738(1, 4));
	public static final class_1792 field_8288 = register("minecraft", "totem_of_undying", new class_1792(1));
	public static final class_1792 field_8833 = register("minecraft", "elytra", new class_1738(1, 2));
	public static final class_1792 DIRT = register("minecraft", "dirt", new class_1792(64));
	public static final class_1792 DIAMOND = register("minecraft", "diamond", new class_1792(64));
	public static final class_1792 ENDER_PEARL = register("minecraft", "ender_pearl", new class_1792(16));
	public static final class_1792 DIAMOND_PICKAXE = register("minecraft", "diamond_pickaxe", new class_1792(1));
	public static final class_1792 IRON_HELMET = register("minecraft", "iron_helmet", new class_1738(1, 3));
	public static final class_1792 IRON_CHESTPLATE = register("minecraft", "iron_chestplate", new class_1738(1, 2));
	public static final class_1792 CARVED_PUMPKIN = register("minecraft", "carved_pumpkin", new class_1738(64, 3));
	public static final class_1792 IRON_BOOTS = register("minecraft", "iron_boots", new class_1738(1, 0));
	public static final class_1792 ECHOING_SHIELD = register("spatialrelics", "echoing_shield", new class_1792(1));
	public static final class_1792 LODESTONE_ANCHOR = register("spatialrelics", "lodestone_anchor", new class_1792(1));

	private class_1802() {
	}

	private static class_1792 register(String namespace, String path, class_1792 item) {
		return class_7923.field_41178.register(new class_2960(namespace, path), item);
	}
}
