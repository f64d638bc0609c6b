/*
 * Packet holding one enabled flag under the id lootselect:set_auto_pickup_enabled, encoded as a
 * single boolean; its layout matches AutoPickupStatePayload, but the distinct id keeps the two
 * from being read as each other.
 */
package sheeta.lootselect.network;

import net.fabricmc.fabric.api.networking.v1.FabricPacket;
import net.fabricmc.fabric.api.networking.v1.PacketType;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

public record SetAutoPickupEnabledPayload(boolean enabled) implements FabricPacket {
  public static final PacketType<SetAutoPickupEnabledPayload> TYPE = PacketType.create(new class_2960("lootselect", "set_auto_pickup_enabled"), SetAutoPickupEnabledPayload::new);

  public SetAutoPickupEnabledPayload(class_2540 buf) {
    this(buf.readBoolean());
  }

  @Override
  public void write(class_2540 buf) {
    buf.writeBoolean(enabled);
  }

  @Override
  public PacketType<?> getType() {
    return TYPE;
  }
}
