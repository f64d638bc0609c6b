/*
 * Packet naming an entity id and a slot index under the id lootselect:swap_nearby_item, written
 * and read as two values in a fixed order.
 */
package sheeta.lootselect.network;

import net.fabricmc.fabric.api.networking.v1.FabricPacket;
import net.fabricmc.fabric.api.networking.v1.PacketType;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

public record SwapNearbyItemPayload(int entityId, int slotIndex) implements FabricPacket {
  public static final PacketType<SwapNearbyItemPayload> TYPE = PacketType.create(new class_2960("lootselect", "swap_nearby_item"), SwapNearbyItemPayload::new);

  public SwapNearbyItemPayload(class_2540 buf) {
    // Arguments are evaluated left to right, so the first value read becomes entityId and the
    // second slotIndex, matching write; changing either order would swap the two fields.
    this(buf.method_10816(), buf.method_10816());
  }

  @Override
  public void write(class_2540 buf) {
    buf.method_10804(entityId);
    buf.method_10804(slotIndex);
  }

  @Override
  public PacketType<?> getType() {
    return TYPE;
  }
}
