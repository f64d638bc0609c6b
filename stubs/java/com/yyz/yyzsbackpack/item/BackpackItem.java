// Stand-in for the backpack mod's BackpackItem (not that mod's code): a backpack whose type gives the
// width of its panel. The iron backpack is registered under the mod's id; its width is the stand-in's own.
package com.yyz.yyzsbackpack.item;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class BackpackItem extends class_1792 {
	public static final BackpackItem IRON_BACKPACK = class_7923.field_41178.register(
		new class_2960("yyzsbackpack", "iron_backpack"), new BackpackItem(new Type(60)));

	private final Type type;

	public BackpackItem(Type type) {
		super(1);
		this.type = type;
	}

	public Type getBackpackType() {
		return type;
	}

	public record Type(int guiWidth) {
	}
}
