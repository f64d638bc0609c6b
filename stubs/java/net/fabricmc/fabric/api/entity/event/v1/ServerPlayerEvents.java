// Stand-in for Fabric API's ServerPlayerEvents (not the real API); the stand-in server fires
// COPY_FROM when a player object is replaced on respawn.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3222;

public final class ServerPlayerEvents {
	public static final Event<CopyFrom> COPY_FROM = new Event<>(
		handlers -> (oldPlayer, newPlayer, alive) -> handlers.forEach(h -> h.copyFromPlayer(oldPlayer, newPlayer, alive)));

	private ServerPlayerEvents() {
	}

	@FunctionalInterface
	public interface CopyFrom {
		void copyFromPlayer(class_3222 oldPlayer, class_3222 newPlayer, boolean alive);
	}
}
