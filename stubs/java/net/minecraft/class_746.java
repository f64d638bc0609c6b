// Stand-in for Minecraft's LocalPlayer (intermediary class_746), not the game's code. In this one
// process its inventory, menu and game mode are those of the server copy, serverPlayer, as if synced.
package net.minecraft;

public class class_746 extends class_1657 {
	public final class_3222 serverPlayer;

	public class_746(class_638 level, class_3222 serverPlayer) {
		super(level, serverPlayer.method_5477().getString());
		this.serverPlayer = serverPlayer;
		this.uuid = serverPlayer.method_5667();
		setPos(serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321());
		inventory = serverPlayer.method_31548();
		field_7512 = serverPlayer.field_7512;
	}

	@Override
	public boolean method_7337() {
		return serverPlayer.method_7337();
	}
}
