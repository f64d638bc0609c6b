// Stand-in for Minecraft's Window (intermediary class_1041), not the game's code: a fixed GUI-scaled
// size of 480 x 270.
package net.minecraft;

public class class_1041 {
	public long method_4490() {
		return 1L;
	}

	public int method_4486() {
		return 480;
	}

	public int method_4502() {
		return 270;
	}
}
