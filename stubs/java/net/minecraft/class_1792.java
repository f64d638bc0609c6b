// Stand-in for Minecraft's Item (intermediary class_1792), not the game's code: an item type with its
// stack limit, known by its id in BuiltInRegistries.ITEM.
package net.minecraft;

public class class_1792 {
	private final int maxStackSize;

	public class_1792(int maxStackSize) {
		this.maxStackSize = maxStackSize;
	}

	public static int method_7880(class_1792 item) {
		return class_7923.field_41178.getRawId(item);
	}

	public int getMaxStackSize() {
		return maxStackSize;
	}

	public String getDescriptionId() {
		class_2960 id = class_7923.field_41178.method_10221(this);
		return "item." + id.method_12836() + "." + id.method_12832();
	}
}
