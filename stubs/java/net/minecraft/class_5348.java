// Stand-in for Minecraft's FormattedText (intermediary class_5348), not the game's code.
package net.minecraft;

public interface class_5348 {
	String getString();
}
