// Stand-in for Inventorio's InventorioScreen (not that mod's code): the inventory screen with the recipe
// book that Inventorio extends with a background-width setter; the stand-in records what it is given.
package de.rubixdev.inventorio.client.ui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_490;
import net.minecraft.class_507;

public class InventorioScreen extends class_490 {
	public InventorioScreen(class_1657 player) {
		super(player, new RecipeBook());
	}

	public static class RecipeBook extends class_507 {
		public final List<Integer> backgroundWidths = new ArrayList<>();

		public void inventorio$setBackgroundWidth(Integer width) {
			backgroundWidths.add(width);
		}
	}
}
