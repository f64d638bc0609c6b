// Stand-in for Fabric API's ServerPlayConnectionEvents (not the real API); the stand-in server fires
// JOIN when a player connects.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayConnectionEvents {
	public static final net.fabricmc.fabric.api.event.Event<Join> JOIN = new net.fabricmc.fabric.api.event.Event<>(
		handlers -> (handler, sender, server) -> handlers.forEach(h -> h.onPlayReady(handler, sender, server)));

	private ServerPlayConnectionEvents() {
	}

	@FunctionalInterface
	public interface Join {
		void onPlayReady(class_3244 handler, PacketSender sender, MinecraftServer server);
	}
}
