// Stand-in for Minecraft's SimpleContainer (intermediary class_1277), not the game's code.
package net.minecraft;

public class class_1277 implements class_1263 {
	private final class_2371<class_1799> items;

	public class_1277(int size) {
		items = class_2371.withSize(size, class_1799.field_8037);
	}

	public int getContainerSize() {
		return items.size();
	}

	@Override
	public class_1799 method_5438(int index) {
		return index >= 0 && index < items.size() ? items.get(index) : class_1799.field_8037;
	}

	/**
	 * Unlike the game's, no count cap and no setChanged.
	 */
	@Override
	public void method_5447(int index, class_1799 stack) {
		items.set(index, stack);
	}
}
