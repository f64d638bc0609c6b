/*
 * Carries one auto-pickup flag as a Fabric packet under the id lootselect:auto_pickup_state; the
 * buffer constructor reads back exactly the single boolean that write puts, and TYPE ties that id
 * to the constructor.
 */
package sheeta.lootselect.network;

import net.fabricmc.fabric.api.networking.v1.FabricPacket;
import net.fabricmc.fabric.api.networking.v1.PacketType;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

public record AutoPickupStatePayload(boolean enabled) implements FabricPacket {
  public static final PacketType<AutoPickupStatePayload> TYPE = PacketType.create(new class_2960("lootselect", "auto_pickup_state"), AutoPickupStatePayload::new);

  public AutoPickupStatePayload(class_2540 buf) {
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
