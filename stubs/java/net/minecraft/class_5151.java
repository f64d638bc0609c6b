// Stand-in for Minecraft's Equipable (intermediary class_5151), not the game's code.
package net.minecraft;

public interface class_5151 {
	/** Where this item is worn: 0 feet .. 3 head, 4 offhand; its Inventory index is this past the main slots. */
	int equipmentIndex();

	default class_3414 method_31570() {
		return class_3417.field_14883;
	}

	static class_5151 method_48957(class_1799 stack) {
		return stack.method_7909() instanceof class_5151 equipable ? equipable : null;
	}
}
