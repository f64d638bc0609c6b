// Stand-in for Minecraft's ParticleTypes (intermediary class_2398), not the game's code; each type is
// named by its intermediary field.
package net.minecraft;

public final class class_2398 {
	public static final class_2400 field_11251 = new class_2400("particle field_11251");
	public static final class_2400 field_11237 = new class_2400("particle field_11237");

	private class_2398() {
	}
}
