// Stand-in for Minecraft's RecipeBookTabButton (intermediary class_512), not the game's code.
package net.minecraft;

public class class_512 {
	public boolean hovered;

	public boolean method_25367() {
		return hovered;
	}
}
