package sheeta.lootselect;

import com.yyz.yyzsbackpack.BackpackPlatform;
import com.yyz.yyzsbackpack.util.BackpackHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_156;
import net.minecraft.class_1703;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3675;
import net.minecraft.class_490;
import net.minecraft.server.MinecraftServer;
import sheeta.lootselect.network.SwapNearbyItemPayload;

/** The shared set-up: the mod started by the stand-in loader, a fresh server and one connected player. */
class Host {
	/** Milliseconds as the stand-in clock reports them. */
	static long now;

	final MinecraftServer server = new MinecraftServer();
	final class_3222 player;
	final class_310 client = class_310.method_1551();

	Host() {
		try {
			StandInLoader.start();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		class_156.timeSource = () -> now;
		LootSelectClient.lootselect$setCompactModeEnabled(false);
		class_3675.HELD.clear();
		BackpackHelper.slotIndexOffset = 0;
		BackpackPlatform.equipped = class_1799.field_8037;
		client.setScreen(null);
		player = server.connect("Alex");
	}

	class_1542 drop(class_1792 item, int count) {
		class_1542 entity = new class_1542(server.level, 0.5, 0.0, 0.5, new class_1799(item, count));
		server.level.addFreshEntity(entity);
		return entity;
	}

	void send(class_1297 entity, int slotCode) {
		ClientPlayNetworking.send(new SwapNearbyItemPayload(entity.method_5628(), slotCode));
	}

	class_1799 slot(int inventoryIndex) {
		return player.method_31548().method_5438(inventoryIndex);
	}

	class_490 openInventory() {
		return open(new class_490(client.field_1724));
	}

	<S extends class_490> S open(S screen) {
		client.setScreen(screen);
		return screen;
	}

	/** The open menu, on the server player and its client copy alike. */
	void useMenu(class_1703 menu) {
		player.field_7512 = menu;
		client.field_1724.field_7512 = menu;
	}

	/** The middle of visual row i of the panel at the default window size, as the panel lays rows out. */
	static int rowY(int i) {
		return 68 + 2 * i + Math.round(i * (136f / 7f)) + 9;
	}
}
