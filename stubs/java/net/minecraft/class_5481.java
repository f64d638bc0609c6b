// Stand-in for Minecraft's FormattedCharSequence (intermediary class_5481), not the game's code: one
// line of text as Font.split leaves it.
package net.minecraft;

public record class_5481(String text) {
	@Override
	public String toString() {
		return text;
	}
}
