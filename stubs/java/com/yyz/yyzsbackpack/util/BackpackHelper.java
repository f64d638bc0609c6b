// Stand-in for the backpack mod's BackpackHelper (not that mod's code): how many backpack slots the mod
// put into the player inventory's main list; 0 by default, as without the mod.
package com.yyz.yyzsbackpack.util;

public final class BackpackHelper {
	public static int slotIndexOffset;

	private BackpackHelper() {
	}

	public static int getSlotIndexOffset() {
		return slotIndexOffset;
	}
}
