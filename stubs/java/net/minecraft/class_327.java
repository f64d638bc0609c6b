// Stand-in for Minecraft's Font (intermediary class_327), not the game's code: 6 pixels a character,
// lines 9 high, split wraps at spaces.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
	public final int field_2000 = 9;

	public int method_1727(String text) {
		return text == null ? 0 : text.length() * 6;
	}

	public int method_27525(class_5348 text) {
		return method_1727(text.getString());
	}

	/**
	 * A word wider than maxWidth stays whole on a line of its own; the game's font breaks such a
	 * word.
	 */
	public List<class_5481> method_1728(class_5348 text, int maxWidth) {
		List<class_5481> lines = new ArrayList<>();
		StringBuilder line = new StringBuilder();
		for (String word : text.getString().split(" ")) {
			if (line.length() > 0 && method_1727(line + " " + word) > maxWidth) {
				lines.add(new class_5481(line.toString()));
				line.setLength(0);
			}
			line.append(line.length() > 0 ? " " : "").append(word);
		}
		lines.add(new class_5481(line.toString()));
		return lines;
	}

	public String method_27523(String text, int maxWidth) {
		return text.substring(0, Math.max(0, Math.min(text.length(), maxWidth / 6)));
	}
}
