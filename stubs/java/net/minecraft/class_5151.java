// Stand-in for Minecraft's Equipable (intermediary class_5151), not the game's code.
package net.minecraft;

public interface class_5151 {
	/** The Inventory index this item is worn in: 36 feet .. 39 head, 40 offhand. */
	int inventorySlot();

	default class_3414 method_31570() {
		return class_3417.field_14883;
	}

	static class_5151 method_48957(class_1799 stack) {
		return stack.method_7909() instanceof class_5151 equipable ? equipable : null;
	}
}
