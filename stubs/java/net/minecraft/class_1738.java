// Stand-in for Minecraft's ArmorItem (intermediary class_1738), not the game's code; the stand-in uses
// it for every Equipable item (armour, elytra, shield, carved pumpkin), each with where it is worn.
package net.minecraft;

public class class_1738 extends class_1792 implements class_5151 {
	private final int equipmentIndex;

	public class_1738(int maxStackSize, int equipmentIndex) {
		super(maxStackSize);
		this.equipmentIndex = equipmentIndex;
	}

	@Override
	public int equipmentIndex() {
		return equipmentIndex;
	}
}
