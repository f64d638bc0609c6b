// Stand-in for Minecraft's Util (intermediary class_156), not the game's code: the clock can be set for
// runs, and the platform records the URLs it is asked to open.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.LongSupplier;

public final class class_156 {
	public static LongSupplier timeSource = () -> System.nanoTime() / 1_000_000L;

	private class_156() {
	}

	public static long method_658() {
		return timeSource.getAsLong();
	}

	public static class_158 method_668() {
		return class_158.STAND_IN;
	}

	public enum class_158 {
		STAND_IN;

		public final List<String> opened = new ArrayList<>();

		public void method_670(String uri) {
			opened.add(uri);
		}
	}
}
