// Stand-in for Minecraft's ResultContainer (intermediary class_1731), not the game's code.
package net.minecraft;

public class class_1731 extends class_1277 {
	public class_1731() {
		super(1);
	}
}
