// Stand-in for Curios' CuriosScreenV2 (not that mod's code): the inventory screen with a curio panel of
// the given width left of the container.
package top.theillusivec4.curios.client.gui;

import net.minecraft.class_1657;
import net.minecraft.class_490;

public class CuriosScreenV2 extends class_490 {
	private final int panelWidth;

	public CuriosScreenV2(class_1657 player, int panelWidth) {
		super(player);
		this.panelWidth = panelWidth;
	}
}
