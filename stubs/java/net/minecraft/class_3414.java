// Stand-in for Minecraft's SoundEvent (intermediary class_3414), not the game's code.
package net.minecraft;

public record class_3414(String name) {
	@Override
	public String toString() {
		return name;
	}
}
