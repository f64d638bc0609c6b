// Stand-in for Minecraft's SoundSource (intermediary class_3419), not the game's code; the stand-in
// plays everything on this one source.
package net.minecraft;

public enum class_3419 {
	field_15248
}
