// Stand-in for Minecraft's AbstractContainerScreen (intermediary class_465), not the game's code: the
// container is centred; render draws the labels in a pose translated to leftPos/topPos, then the
// tooltip. With no slot widgets, mouse and key events are not taken.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
	protected int field_2792 = 176;
	protected int field_2779 = 166;
	protected int field_2776;
	protected int field_2800;
	protected final T field_2797;
	protected class_1735 field_2787;

	protected class_465(T menu) {
		this.field_2797 = menu;
	}

	@Override
	protected void method_25426() {
		field_2776 = (width - field_2792) / 2;
		field_2800 = (height - field_2779) / 2;
	}

	@Override
	public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
		graphics.method_51448().method_22903();
		graphics.method_51448().method_46416(field_2776, field_2800, 0.0F);
		method_2388(graphics, mouseX, mouseY);
		graphics.method_51448().method_22909();
		method_2380(graphics, mouseX, mouseY);
	}

	protected void method_2388(class_332 graphics, int mouseX, int mouseY) {
		graphics.method_51433(minecraft.field_1772, "Inventory", 8, 6, 0xFF404040, false);
	}

	protected void method_2380(class_332 graphics, int mouseX, int mouseY) {
		if (field_2797.method_34255().method_7960() && field_2787 != null && !field_2787.method_7677().method_7960()) {
			graphics.method_51446(minecraft.field_1772, field_2787.method_7677(), mouseX, mouseY);
		}
	}

	public boolean method_25402(double mouseX, double mouseY, int button) {
		return false;
	}

	public boolean method_25406(double mouseX, double mouseY, int button) {
		return false;
	}

	@Override
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		return false;
	}
}
