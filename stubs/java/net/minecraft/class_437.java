// Stand-in for Minecraft's Screen (intermediary class_437), not the game's code.
package net.minecraft;

public abstract class class_437 implements class_4069 {
	protected class_310 minecraft;
	public int width;
	public int height;
	public int rebuilds;

	public void method_25423(class_310 minecraft, int width, int height) {
		this.minecraft = minecraft;
		this.width = width;
		this.height = height;
		method_25426();
	}

	protected void method_25426() {
	}

	/**
	 * This only counts and reruns init; the game first clears the screen's widgets.
	 */
	protected void method_41843() {
		rebuilds++;
		method_25426();
	}

	public abstract void method_25394(class_332 graphics, int mouseX, int mouseY, float delta);

	public abstract boolean method_25404(int keyCode, int scanCode, int modifiers);
}
