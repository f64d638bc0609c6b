// Stand-in for Minecraft's InteractionHand (intermediary class_1268), not the game's code.
package net.minecraft;

public enum class_1268 {
	field_5808
}
