// Stand-in for Minecraft's Player (intermediary class_1657), not the game's code: inventory, open menu,
// creative flag, drops, and a record of the action-bar messages.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1657 extends class_1297 {
	private final String name;
	protected class_1661 inventory;
	public class_1703 field_7512;
	public boolean creative;
	public final List<String> messages = new ArrayList<>();

	protected class_1657(class_1937 level, String name) {
		super(level, 0.6, 1.8);
		this.name = name;
	}

	public class_1661 method_31548() {
		return inventory;
	}

	public boolean method_7337() {
		return creative;
	}

	@Override
	public class_2561 method_5477() {
		return class_2561.method_43470(name);
	}

	/** As in the game: a new item entity at the player's hands, thrown by them, with a pickup delay of 40. */
	public class_1542 method_7328(class_1799 stack, boolean throwRandomly) {
		if (stack.method_7960()) return null;
		class_1542 dropped = new class_1542(level, method_23317(), method_23318() + 1.32, method_23321(), stack);
		dropped.pickupDelay = 40;
		dropped.setThrower(uuid);
		level.addFreshEntity(dropped);
		return dropped;
	}

	/** The pickup animation, which only clients see; the stand-in draws no animations. */
	public void method_6103(class_1297 entity, int count) {
	}

	/** The arm-swing animation, likewise not drawn. */
	public void method_23667(class_1268 hand, boolean updateSelf) {
	}

	public void method_7353(class_2561 message, boolean actionBar) {
		messages.add(message.getString());
	}

	public void method_5749(class_2487 tag) {
		creative = tag.method_10577("creative");
	}

	public void method_5652(class_2487 tag) {
		tag.method_10556("creative", creative);
	}
}
