// Stand-in for Minecraft's RecipeBookComponent (intermediary class_507), not the game's code: the
// placement rules of the game's book (xOffset 86 beside the container, 0 when the screen is narrow)
// without its recipes.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_507 {
	protected class_512 field_3098;
	private final List<class_512> field_3094 = new ArrayList<>();
	private int field_3102;
	private boolean field_34001;
	private boolean visible;

	public void init(boolean widthTooNarrow) {
		this.field_34001 = widthTooNarrow;
		if (method_2605()) method_2579();
	}

	public void method_2579() {
		this.field_3102 = this.field_34001 ? 0 : 86;
		field_3094.clear();
		field_3094.add(new class_512());
		field_3098 = field_3094.get(0);
	}

	public boolean method_2605() {
		return visible;
	}

	public void toggleVisibility() {
		visible = !visible;
		if (visible) method_2579();
	}

	public boolean method_2604() {
		return field_3102 == 86;
	}

	public int method_2595(int width, int imageWidth) {
		return method_2605() && !field_34001 ? 177 + (width - imageWidth - 200) / 2 : (width - imageWidth) / 2;
	}

	public boolean method_2598(double mouseX, double mouseY, int x, int y, int width, int height, int button) {
		if (!method_2605()) return true;
		boolean outside = mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height;
		boolean inBook = x - 147 < mouseX && mouseX < x && y < mouseY && mouseY < y + height;
		return outside && !inBook && !field_3098.method_25367();
	}
}
