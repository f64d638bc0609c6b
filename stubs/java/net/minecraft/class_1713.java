// Stand-in for Minecraft's ClickType (intermediary class_1713), not the game's code.
package net.minecraft;

public enum class_1713 {
	field_7790
}
