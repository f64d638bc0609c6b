// Stand-in for Minecraft's ArmorItem (intermediary class_1738), not the game's code; the stand-in uses
// it for every Equipable item (armour, elytra, shield), each with the Inventory index it is worn in.
package net.minecraft;

public class class_1738 extends class_1792 implements class_5151 {
	private final int inventorySlot;

	public class_1738(int maxStackSize, int inventorySlot) {
		super(maxStackSize);
		this.inventorySlot = inventorySlot;
	}

	@Override
	public int inventorySlot() {
		return inventorySlot;
	}
}
