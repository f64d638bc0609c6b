// Stand-in for Minecraft's integrated server (not the game's code): one level, players that connect
// (JOIN), respawn (COPY_FROM) and are saved to and loaded from a CompoundTag.
package net.minecraft.server;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2487;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

public class MinecraftServer {
	public final class_3218 level = new class_3218();

	/** A new player joins at the origin; the local client takes it as its player, then JOIN fires. */
	public class_3222 connect(String name) {
		return connect(name, new class_2487());
	}

	/** A player read from its save tag, as on login. */
	public class_3222 connect(String name, class_2487 saved) {
		class_3222 player = new class_3222(level, name, UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)));
		player.method_5749(saved);
		level.addFreshEntity(player);
		class_310.method_1551().join(level, player);
		ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), ServerPlayNetworking.sender(player), this);
		return player;
	}

	/** The game replaces the player object on respawn and lets mods copy their data over. */
	public class_3222 respawn(class_3222 oldPlayer) {
		class_3222 newPlayer = new class_3222(level, oldPlayer.method_5477().getString(), oldPlayer.method_5667());
		oldPlayer.method_31472();
		level.addFreshEntity(newPlayer);
		ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(oldPlayer, newPlayer, false);
		class_310.method_1551().join(level, newPlayer);
		return newPlayer;
	}

	public class_2487 save(class_3222 player) {
		class_2487 tag = new class_2487();
		player.method_5652(tag);
		return tag;
	}
}
