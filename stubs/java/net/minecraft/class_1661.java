// Stand-in for Minecraft's Inventory (intermediary class_1661), not the game's code. Container
// indices: 0..8 hotbar, 9..35 main, 36..39 armour feet..head, 40 offhand. add, getSlotWithRemainingSpace
// and getFreeSlot work as in the game. A larger main part is how the backpack mod adds its slots: the
// armour and offhand indices then move up by the difference.
package net.minecraft;

public class class_1661 implements class_1263 {
	public final class_2371<class_1799> field_7547;
	private final class_2371<class_1799> armor = class_2371.withSize(4, class_1799.field_8037);
	private final class_2371<class_1799> offhand = class_2371.withSize(1, class_1799.field_8037);
	public int selected;

	public class_1661() {
		this(36);
	}

	public class_1661(int mainSize) {
		field_7547 = class_2371.withSize(mainSize, class_1799.field_8037);
	}

	@Override
	public class_1799 method_5438(int index) {
		int main = field_7547.size();
		if (index < main) return field_7547.get(index);
		if (index < main + 4) return armor.get(index - main);
		return index == main + 4 ? offhand.get(0) : class_1799.field_8037;
	}

	@Override
	public void method_5447(int index, class_1799 stack) {
		int main = field_7547.size();
		if (index < main) field_7547.set(index, stack);
		else if (index < main + 4) armor.set(index - main, stack);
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
		if (hasRemainingSpaceForItem(method_5438(field_7547.size() + 4), stack)) return field_7547.size() + 4;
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
