// Stand-in for Inventorio's PlayerInventoryAddon (not that mod's code): the addon container, with the
// utility belt at indices 27..34 and the tool belt from 35; each tool-belt place fits the item given for it.
package de.rubixdev.inventorio.player;

import java.util.List;

import net.minecraft.class_1277;
import net.minecraft.class_1792;
import net.minecraft.class_1799;

public class PlayerInventoryAddon extends class_1277 {
	private final List<class_1792> toolBelt;
	public int selectedUtility;
	public int availableUtilityBeltSize = 8;

	public PlayerInventoryAddon(class_1792... toolBelt) {
		super(35 + toolBelt.length);
		this.toolBelt = List.of(toolBelt);
	}

	public int getSelectedUtility() {
		return selectedUtility;
	}

	public int getAvailableUtilityBeltSize() {
		return availableUtilityBeltSize;
	}

	public int findFittingToolBeltIndex(class_1799 stack) {
		return toolBelt.indexOf(stack.method_7909());
	}
}
