// Stand-in for Minecraft's Options (intermediary class_315), not the game's code.
package net.minecraft;

public class class_315 {
	public final class_304 field_1831 = new class_304("key.swapOffhand", class_3675.class_307.field_1668, 70, "key.categories.inventory");
}
