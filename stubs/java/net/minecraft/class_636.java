// Stand-in for Minecraft's MultiPlayerGameMode (intermediary class_636), not the game's code: a
// container click goes straight to the server player's open menu.
package net.minecraft;

public class class_636 {
	private final class_3222 serverPlayer;

	public class_636(class_3222 serverPlayer) {
		this.serverPlayer = serverPlayer;
	}

	public void method_2906(int containerId, int slotId, int button, class_1713 clickType, class_1657 player) {
		if (serverPlayer.field_7512.field_7763 == containerId) {
			serverPlayer.field_7512.clicked(slotId, button, clickType, serverPlayer);
		}
	}
}
