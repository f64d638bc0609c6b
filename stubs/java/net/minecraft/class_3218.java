// Stand-in for Minecraft's ServerLevel (intermediary class_3218), not the game's code. Particles are
// recorded; tick() does what the game's entity ticks do here: an item entity left empty is removed,
// pickup delays count down, and each player touches the items in reach.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3218 extends class_1937 {
	public final List<String> particles = new ArrayList<>();

	public class_3218() {
		super(new ArrayList<>());
	}

	public <T extends class_2394> int method_14199(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		particles.add(count + " " + type + " at " + x + " " + y + " " + z);
		return count;
	}

	public void tick() {
		for (class_1542 item : all(class_1542.class)) {
			if (item.method_6983().method_7960()) item.method_31472();
			else if (item.pickupDelay > 0) item.pickupDelay--;
		}
		for (class_3222 player : all(class_3222.class)) {
			class_238 reach = player.method_5829().method_1009(1.0, 0.5, 1.0);
			for (class_1542 item : method_8390(class_1542.class, reach, class_1297::method_5805)) {
				item.method_5694(player);
			}
		}
	}
}
