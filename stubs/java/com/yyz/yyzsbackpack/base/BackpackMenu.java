// Stand-in for the backpack mod's BackpackMenu (not that mod's code): the inventory menu with a backpack
// panel, shown or previewed, whose left edge is getBackpackGuiX pixels left of the container.
package com.yyz.yyzsbackpack.base;

import net.minecraft.class_1661;
import net.minecraft.class_1723;

public class BackpackMenu extends class_1723 {
	public boolean backpackVisible;
	public boolean previewVisible;
	public int backpackGuiX;

	public BackpackMenu(class_1661 inventory) {
		super(inventory);
	}

	public boolean isBackpackVisible() {
		return backpackVisible;
	}

	public boolean isPreviewVisible() {
		return previewVisible;
	}

	public int getBackpackGuiX() {
		return backpackGuiX;
	}
}
