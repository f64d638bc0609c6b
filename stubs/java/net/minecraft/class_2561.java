// Stand-in for Minecraft's Component (intermediary class_2561), not the game's code: a literal text or
// a translation key resolved through the language files on the class path.
package net.minecraft;

public interface class_2561 extends class_5348 {
	static class_5250 method_43470(String text) {
		return new class_5250(text, null);
	}

	static class_5250 method_43471(String key) {
		return new class_5250(null, key);
	}
}
