// Stand-in for Minecraft's InputConstants (intermediary class_3675), not the game's code: the keys held
// down are a set that runs fill.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public final class class_3675 {
	public static final Set<Integer> HELD = new HashSet<>();

	private class_3675() {
	}

	public static boolean method_15987(long window, int key) {
		return HELD.contains(key);
	}

	public enum class_307 {
		field_1668
	}
}
