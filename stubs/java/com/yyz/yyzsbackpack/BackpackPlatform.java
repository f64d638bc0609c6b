// Stand-in for the backpack mod's BackpackPlatform (not that mod's code): the backpack the player
// wears; none by default.
package com.yyz.yyzsbackpack;

import net.minecraft.class_1657;
import net.minecraft.class_1799;

public final class BackpackPlatform {
	public static class_1799 equipped = class_1799.field_8037;

	private BackpackPlatform() {
	}

	public static class_1799 getEquipped(class_1657 player) {
		return equipped;
	}
}
