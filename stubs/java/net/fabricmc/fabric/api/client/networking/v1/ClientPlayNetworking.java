// Stand-in for Fabric API's ClientPlayNetworking (not the real API): the client end of the stand-in
// in-process connection (see ServerPlayNetworking).
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.FabricPacket;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PacketType;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;

public final class ClientPlayNetworking {
	private static final Map<class_2960, Receiver<?>> RECEIVERS = new HashMap<>();

	private ClientPlayNetworking() {
	}

	public static <T extends FabricPacket> boolean registerGlobalReceiver(PacketType<T> type, PlayPacketHandler<T> handler) {
		return RECEIVERS.putIfAbsent(type.getId(), new Receiver<>(type, handler)) == null;
	}

	/** Sends to the server, which handles it for the server copy of the local player. */
	public static void send(FabricPacket packet) {
		class_746 player = class_310.method_1551().field_1724;
		if (player != null) ServerPlayNetworking.receive(player.serverPlayer, packet);
	}

	/** Runs the client receiver for a packet the server sent to this client's player. */
	public static void receive(class_3222 to, FabricPacket packet) {
		Receiver<?> receiver = RECEIVERS.get(packet.getType().getId());
		class_746 player = class_310.method_1551().field_1724;
		if (receiver != null && player != null && player.serverPlayer == to) receiver.handle(player, packet);
	}

	private record Receiver<T extends FabricPacket>(PacketType<T> type, PlayPacketHandler<T> handler) {
		void handle(class_746 player, FabricPacket packet) {
			handler.receive(type.read(ServerPlayNetworking.encode(packet)), player, ClientPlayNetworking::send);
		}
	}

	@FunctionalInterface
	public interface PlayPacketHandler<T extends FabricPacket> {
		void receive(T packet, class_746 player, PacketSender responseSender);
	}
}
