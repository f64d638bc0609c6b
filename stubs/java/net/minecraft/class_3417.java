// Stand-in for Minecraft's SoundEvents (intermediary class_3417), not the game's code; each sound is
// named by its intermediary field.
package net.minecraft;

public final class class_3417 {
	public static final class_3414 field_14883 = new class_3414("sound field_14883 (armor equip)");
	public static final class_3414 field_14821 = new class_3414("sound field_14821");

	private class_3417() {
	}
}
