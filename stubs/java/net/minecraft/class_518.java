// Stand-in for Minecraft's RecipeUpdateListener (intermediary class_518), not the game's code.
package net.minecraft;

public interface class_518 {
	class_507 method_2659();
}
