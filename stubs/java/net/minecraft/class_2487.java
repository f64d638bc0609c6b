// Stand-in for Minecraft's CompoundTag (intermediary class_2487), not the game's code: named values;
// a boolean is kept as a byte, as in the game.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 {
	private final Map<String, Object> tags = new LinkedHashMap<>();

	public boolean method_10545(String key) {
		return tags.containsKey(key);
	}

	public boolean method_10577(String key) {
		return tags.get(key) instanceof Byte value && value != 0;
	}

	public void method_10556(String key, boolean value) {
		tags.put(key, (byte) (value ? 1 : 0));
	}
}
