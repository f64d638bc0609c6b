// Stand-in for Curios' CuriosScreen (not that mod's code): the inventory screen with the curio column
// left of the container, and a scroll bar beside it when the slots overflow.
package top.theillusivec4.curios.client.gui;

import net.minecraft.class_1657;
import net.minecraft.class_490;

public class CuriosScreen extends class_490 {
	private final boolean hasScrollBar;

	public CuriosScreen(class_1657 player, boolean hasScrollBar) {
		super(player);
		this.hasScrollBar = hasScrollBar;
	}
}
