// Stand-in for Minecraft's Window (intermediary class_1041), not the game's code: a fixed GUI-scaled
// size, settable for runs.
package net.minecraft;

public class class_1041 {
	public int width = 480;
	public int height = 270;

	public long method_4490() {
		return 1L;
	}

	public int method_4486() {
		return width;
	}

	public int method_4502() {
		return height;
	}
}
