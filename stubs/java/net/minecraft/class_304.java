// Stand-in for Minecraft's KeyMapping (intermediary class_304), not the game's code: a key that counts
// its clicks until they are consumed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
	public static final List<class_304> ALL = new ArrayList<>();

	private final int key;
	private int clickCount;

	public class_304(String name, class_3675.class_307 type, int key, String category) {
		this.key = key;
	}

	public static void click(int key) {
		for (class_304 mapping : ALL) {
			if (mapping.key == key) mapping.clickCount++;
		}
	}

	public boolean method_1436() {
		if (clickCount == 0) return false;
		clickCount--;
		return true;
	}

	public boolean method_1417(int keyCode, int scanCode) {
		return keyCode == key;
	}
}
