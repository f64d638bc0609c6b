// Stand-in for Minecraft's Slot (intermediary class_1735), not the game's code.
package net.minecraft;

public class class_1735 {
	public final class_1263 field_7871;
	private final int index;

	public class_1735(class_1263 container, int index) {
		this.field_7871 = container;
		this.index = index;
	}

	public int method_34266() {
		return index;
	}

	public boolean method_7680(class_1799 stack) {
		return true;
	}

	public class_1799 method_7677() {
		return field_7871.method_5438(index);
	}

	public void method_7673(class_1799 stack) {
		field_7871.method_5447(index, stack);
		method_7668();
	}

	/** Nothing in the stand-in listens for changes; the game marks the container dirty here. */
	public void method_7668() {
	}

	public int getMaxStackSize() {
		return 64;
	}

	public int method_7676(class_1799 stack) {
		return Math.min(getMaxStackSize(), stack.method_7914());
	}
}
