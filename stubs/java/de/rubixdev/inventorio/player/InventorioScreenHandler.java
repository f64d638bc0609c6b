// Stand-in for Inventorio's InventorioScreenHandler (not that mod's code): the inventory menu with the
// addon's utility and tool belts in place of the offhand slot.
package de.rubixdev.inventorio.player;

import net.minecraft.class_1661;
import net.minecraft.class_1723;
import net.minecraft.class_1735;

public class InventorioScreenHandler extends class_1723 {
	public InventorioScreenHandler(class_1661 inventory, PlayerInventoryAddon addon) {
		super(inventory);
		field_7761.remove(field_7761.size() - 1);
		for (int i = 27; i < addon.getContainerSize(); i++) addSlot(new class_1735(addon, i));
	}
}
