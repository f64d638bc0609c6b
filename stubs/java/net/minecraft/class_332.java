// Stand-in for Minecraft's GuiGraphics (intermediary class_332), not the game's code: nothing is drawn;
// each call is recorded at its absolute screen position, and a blit of a texture that is not on the
// class path is reported as missing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
	public final List<String> records = new ArrayList<>();
	private final class_4587 pose = new class_4587();

	public class_4587 method_51448() {
		return pose;
	}

	public void method_25294(int x1, int y1, int x2, int y2, int color) {
		records.add("fill " + pose.at(x1, y1) + " to " + pose.at(x2, y2) + " #" + Integer.toHexString(color));
	}

	public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
		return method_51433(font, text.getString(), x, y, color, shadow);
	}

	public int method_51430(class_327 font, class_5481 text, int x, int y, int color, boolean shadow) {
		return method_51433(font, text.text(), x, y, color, shadow);
	}

	/**
	 * The shadow flag and the font's glyph widths are ignored; the game draws the text, with a
	 * drop shadow when shadow is true.
	 */
	public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
		records.add("text '" + text + "' at " + pose.at(x, y) + " #" + Integer.toHexString(color));
		return x + font.method_1727(text);
	}

	public void method_44379(int x1, int y1, int x2, int y2) {
		records.add("scissor " + pose.at(x1, y1) + " to " + pose.at(x2, y2));
	}

	public void method_44380() {
		records.add("scissor off");
	}

	public void method_51427(class_1799 stack, int x, int y) {
		records.add("item " + stack + " at " + pose.at(x, y));
	}

	/**
	 * Only a count above 1 is recorded; the game also draws the durability bar and cooldown
	 * overlay here.
	 */
	public void method_51431(class_327 font, class_1799 stack, int x, int y) {
		if (stack.method_7947() > 1) records.add("count " + stack.method_7947() + " at " + pose.at(x, y));
	}

	public void method_51438(class_327 font, class_2561 text, int x, int y) {
		records.add("tooltip '" + text.getString() + "' at " + x + "," + y);
	}

	public void method_51446(class_327 font, class_1799 stack, int x, int y) {
		records.add("item tooltip '" + stack.method_7964().getString() + "' at " + x + "," + y);
	}

	public void method_25291(class_2960 texture, int x, int y, int z, float u, float v, int width, int height, int textureWidth, int textureHeight) {
		String path = "assets/" + texture.method_12836() + "/" + texture.method_12832();
		boolean present = getClass().getClassLoader().getResource(path) != null;
		records.add((present ? "blit " : "MISSING TEXTURE ") + texture + " at " + pose.at(x, y) + " to " + pose.at(x + width, y + height));
	}

	/** The records whose text contains the given part. */
	public List<String> find(String part) {
		return records.stream().filter(r -> r.contains(part)).toList();
	}

	public void print() {
		records.forEach(r -> System.out.println("  " + r));
	}
}
