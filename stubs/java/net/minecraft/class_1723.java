// Stand-in for Minecraft's InventoryMenu (intermediary class_1723), not the game's code: vanilla's slot
// order, result, 4 crafting, 4 armour head to feet, 27 main, 9 hotbar, offhand. Armour slots take one
// Equipable item meant for them.
package net.minecraft;

public class class_1723 extends class_1703 {
	public class_1723(class_1661 inventory) {
		super(0);
		addSlot(new class_1735(new class_1731(), 0) {
			@Override
			public boolean method_7680(class_1799 stack) {
				return false;
			}
		});
		class_8566 crafting = new class_8566(4);
		for (int i = 0; i < 4; i++) addSlot(new class_1735(crafting, i));
		int main = inventory.field_7547.size();
		for (int i = main + 3; i >= main; i--) addSlot(new class_1735(inventory, i) {
			@Override
			public boolean method_7680(class_1799 stack) {
				class_5151 equipable = class_5151.method_48957(stack);
				return equipable != null && equipable.equipmentIndex() == method_34266() - main;
			}

			@Override
			public int getMaxStackSize() {
				return 1;
			}
		});
		for (int i = 9; i < main; i++) addSlot(new class_1735(inventory, i));
		for (int i = 0; i < 9; i++) addSlot(new class_1735(inventory, i));
		addSlot(new class_1735(inventory, main + 4));
	}
}
