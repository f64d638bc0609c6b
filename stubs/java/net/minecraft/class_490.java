// Stand-in for Minecraft's InventoryScreen (intermediary class_490), not the game's code: the player's
// inventory menu with a recipe book that moves the container right while it is open.
package net.minecraft;

public class class_490 extends class_465<class_1703> implements class_518 {
	private final class_507 recipeBookComponent;

	public class_490(class_1657 player) {
		this(player, new class_507());
	}

	protected class_490(class_1657 player, class_507 recipeBookComponent) {
		super(player.field_7512);
		this.recipeBookComponent = recipeBookComponent;
	}

	@Override
	protected void method_25426() {
		super.method_25426();
		recipeBookComponent.init(width < 379);
		field_2776 = recipeBookComponent.method_2595(width, field_2792);
	}

	@Override
	public class_507 method_2659() {
		return recipeBookComponent;
	}

	/** The recipe-book button. */
	public void toggleRecipeBook() {
		recipeBookComponent.toggleVisibility();
		field_2776 = recipeBookComponent.method_2595(width, field_2792);
	}

	public int leftPos() {
		return field_2776;
	}
}
