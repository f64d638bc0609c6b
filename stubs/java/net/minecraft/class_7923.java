// Stand-in for Minecraft's BuiltInRegistries (intermediary class_7923), not the game's code.
package net.minecraft;

public final class class_7923 {
	public static final class_7922<class_1792> field_41178 = class_7922.create();

	private class_7923() {
	}
}
