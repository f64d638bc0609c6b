// Stand-in for Minecraft's ItemStack (intermediary class_1799), not the game's code: an item and a
// count; the stand-in has no tags, so two stacks of one item always match.
package net.minecraft;

/**
 * Unlike the game, the empty stack holds a null item rather than air, so asking it for its hover
 * name (method_7964) throws a NullPointerException.
 */
public final class class_1799 {
	public static final class_1799 field_8037 = new class_1799(null, 0);

	private final class_1792 item;
	private int count;

	public class_1799(class_1792 item, int count) {
		this.item = item;
		this.count = count;
	}

	public boolean method_7960() {
		return this == field_8037 || item == null || count <= 0;
	}

	public int method_7947() {
		return method_7960() ? 0 : count;
	}

	public void method_7939(int count) {
		this.count = count;
	}

	public void method_7933(int amount) {
		count += amount;
	}

	public void method_7934(int amount) {
		count -= amount;
	}

	public class_1799 method_7972() {
		return method_7960() ? field_8037 : new class_1799(item, count);
	}

	public class_1799 method_46651(int count) {
		return method_7960() ? field_8037 : new class_1799(item, count);
	}

	public class_1799 method_7971(int amount) {
		int taken = Math.min(amount, method_7947());
		class_1799 part = method_46651(taken);
		method_7934(taken);
		return part;
	}

	public int method_7914() {
		return item == null ? 64 : item.getMaxStackSize();
	}

	public class_1792 method_7909() {
		return item;
	}

	public boolean method_31574(class_1792 item) {
		return !method_7960() && this.item == item;
	}

	public static boolean method_31577(class_1799 a, class_1799 b) {
		return a.method_7960() ? b.method_7960() : b.method_31574(a.item);
	}

	public class_2561 method_7964() {
		return class_2561.method_43471(item.getDescriptionId());
	}

	@Override
	public String toString() {
		return method_7960() ? "empty" : count + " " + class_7923.field_41178.method_10221(item);
	}
}
