// The example start (host code, not part of the mod): does what the game would do around the mod on
// the stand-in host and prints what the mod did.
package example;

import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import sheeta.lootselect.LootSelectPickupToggleAccess;
import sheeta.lootselect.network.SwapNearbyItemPayload;

public final class LootSelectExample {
	private LootSelectExample() {
	}

	public static void main(String[] args) throws Exception {
		StandInLoader.start();
		MinecraftServer server = new MinecraftServer();
		class_3222 player = server.connect("Alex");
		System.out.println("Mixins applied: player is a LootSelectPickupToggleAccess = " + (player instanceof LootSelectPickupToggleAccess));

		class_1542 diamonds = drop(server, class_1802.DIAMOND, 10);
		System.out.println("\nCtrl+1 on " + diamonds + ": hotbar slot 0 before = " + player.method_31548().method_5438(0));
		class_310.method_1551();
		net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.send(new SwapNearbyItemPayload(diamonds.method_5628(), 0));
		System.out.println("  hotbar slot 0 after = " + player.method_31548().method_5438(0) + ", on the ground: " + server.level.all(class_1542.class));
	}

	private static class_1542 drop(MinecraftServer server, net.minecraft.class_1792 item, int count) {
		class_1542 entity = new class_1542(server.level, 0.5, 0.0, 0.5, new class_1799(item, count));
		server.level.addFreshEntity(entity);
		return entity;
	}
}
