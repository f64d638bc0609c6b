// Stand-in for Minecraft's Inventory (intermediary class_1661), not the game's code. Container
// indices: 0..8 hotbar, 9..35 main, 36..39 armour feet..head, 40 offhand. add, getSlotWithRemainingSpace
// and getFreeSlot work as in the game.
package net.minecraft;

public class class_1661 implements class_1263 {
	public final class_2371<class_1799> field_7547 = class_2371.withSize(36, class_1799.field_8037);
	public final class_2371<class_1799> armor = class_2371.withSize(4, class_1799.field_8037);
	public final class_2371<class_1799> offhand = class_2371.withSize(1, class_1799.field_8037);
	public int selected;

	@Override
	public class_1799 method_5438(int index) {
		if (index < 36) return field_7547.get(index);
		if (index < 40) return armor.get(index - 36);
		return index == 40 ? offhand.get(0) : class_1799.field_8037;
	}

	@Override
	public void method_5447(int index, class_1799 stack) {
		if (index < 36) field_7547.set(index, stack);
		else if (index < 40) armor.set(index - 36, stack);
		else offhand.set(0, stack);
	}

	/** Returns whether any of the stack went in; what did not fit stays in the stack. */
	public boolean method_7394(class_1799 stack) {
		if (stack.method_7960()) return false;
		int before;
		do {
			before = stack.method_7947();
			stack.method_7939(addResource(stack));
		} while (!stack.method_7960() && stack.method_7947() < before);
		return stack.method_7947() < before;
	}

	private int addResource(class_1799 stack) {
		int slot = method_7390(stack);
		if (slot == -1) slot = method_7376();
		if (slot == -1) return stack.method_7947();
		class_1799 present = method_5438(slot);
		if (present.method_7960()) {
			present = stack.method_46651(0);
			method_5447(slot, present);
		}
		int moved = Math.min(stack.method_7947(), Math.min(stack.method_7914(), 64) - present.method_7947());
		present.method_7933(moved);
		return stack.method_7947() - moved;
	}

	public int method_7390(class_1799 stack) {
		if (hasRemainingSpaceForItem(method_5438(selected), stack)) return selected;
		if (hasRemainingSpaceForItem(method_5438(40), stack)) return 40;
		for (int i = 0; i < field_7547.size(); i++) {
			if (hasRemainingSpaceForItem(field_7547.get(i), stack)) return i;
		}
		return -1;
	}

	private static boolean hasRemainingSpaceForItem(class_1799 present, class_1799 stack) {
		return !present.method_7960() && class_1799.method_31577(present, stack)
			&& present.method_7947() < Math.min(present.method_7914(), 64);
	}

	public int method_7376() {
		for (int i = 0; i < field_7547.size(); i++) {
			if (field_7547.get(i).method_7960()) return i;
		}
		return -1;
	}
}
