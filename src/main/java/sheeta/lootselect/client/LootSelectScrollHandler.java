/*
 * Client-only hook that takes a scroll's position and amount and returns a boolean.
 */
package sheeta.lootselect.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public interface LootSelectScrollHandler {
	boolean lootselect$handleMouseScrolled(double mouseX, double mouseY, double amount);
}
