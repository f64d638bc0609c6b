// Stand-in for Minecraft's ServerPlayer (intermediary class_3222), not the game's code.
package net.minecraft;

import java.util.UUID;

public class class_3222 extends class_1657 {
	public class_3222(class_3218 level, String name, UUID uuid) {
		super(level, name);
		this.uuid = uuid;
		resizeInventory(36);
	}

	/** A fresh inventory and inventory menu with this many main slots (the backpack mod adds some). */
	public void resizeInventory(int mainSize) {
		inventory = new class_1661(mainSize);
		field_7512 = new class_1723(inventory);
	}
}
