// Stand-in for Fabric API's ServerPlayNetworking (not the real API): one in-process connection. A
// packet is written into a FriendlyByteBuf and read back by the other side's receiver for its id; an
// id with no receiver is ignored.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class ServerPlayNetworking {
	private static final Map<class_2960, Receiver<?>> RECEIVERS = new HashMap<>();

	private ServerPlayNetworking() {
	}

	public static <T extends FabricPacket> boolean registerGlobalReceiver(PacketType<T> type, PlayPacketHandler<T> handler) {
		return RECEIVERS.putIfAbsent(type.getId(), new Receiver<>(type, handler)) == null;
	}

	/** Sends to the client of this player; the stand-in has one client, the local player's. */
	public static void send(class_3222 player, FabricPacket packet) {
		ClientPlayNetworking.receive(player, packet);
	}

	public static PacketSender sender(class_3222 player) {
		return packet -> send(player, packet);
	}

	/** Runs the server receiver for a packet that the client sent on behalf of this player. */
	public static void receive(class_3222 player, FabricPacket packet) {
		Receiver<?> receiver = RECEIVERS.get(packet.getType().getId());
		if (receiver != null) receiver.handle(player, packet);
	}

	/** Writes the packet into a buffer as the network would; the caller reads it back. */
	public static class_2540 encode(FabricPacket packet) {
		class_2540 buf = new class_2540();
		packet.write(buf);
		return buf;
	}

	private record Receiver<T extends FabricPacket>(PacketType<T> type, PlayPacketHandler<T> handler) {
		void handle(class_3222 player, FabricPacket packet) {
			handler.receive(type.read(encode(packet)), player, sender(player));
		}
	}

	@FunctionalInterface
	public interface PlayPacketHandler<T extends FabricPacket> {
		void receive(T packet, class_3222 player, PacketSender responseSender);
	}
}
