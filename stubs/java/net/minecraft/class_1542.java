// Stand-in for Minecraft's ItemEntity (intermediary class_1542), not the game's code: a stack on the
// ground with pickup delay, thrower and target, and vanilla's pickup on touch.
package net.minecraft;

import java.util.UUID;

public class class_1542 extends class_1297 {
	private class_1799 item;
	public int pickupDelay;
	private UUID field_41892;
	private UUID field_41893;

	public class_1542(class_1937 level, double x, double y, double z, class_1799 item) {
		super(level, 0.25, 0.25);
		setPos(x, y, z);
		this.item = item;
	}

	public class_1799 method_6983() {
		return item;
	}

	public void method_6979(class_1799 stack) {
		item = stack;
	}

	public void method_6975() {
		pickupDelay = 10;
	}

	public void setThrower(UUID thrower) {
		field_41892 = thrower;
	}

	public void setTarget(UUID target) {
		field_41893 = target;
	}

	/** As in the game: with no delay left and no other target, whatever the inventory takes is picked up. */
	public void method_5694(class_1657 player) {
		int count = item.method_7947();
		if (pickupDelay == 0 && (field_41893 == null || field_41893.equals(player.method_5667()))
				&& player.method_31548().method_7394(item)) {
			player.method_6103(this, count);
			if (item.method_7960()) method_31472();
		}
	}
}
