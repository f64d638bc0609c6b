/*
 * Client side of the mod: it keeps a local auto-pickup flag and a compact-mode flag, and ties them
 * to a key binding, the network and a properties file. At start-up onInitializeClient loads
 * compact mode from disk, lets the server's AutoPickupStatePayload overwrite the local flag, and
 * registers the toggle key. Each handled key press flips the flag locally, sends
 * SetAutoPickupEnabledPayload to the server and shows a translated message. Only compact mode is
 * written to the file.
 */
package sheeta.lootselect;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import sheeta.lootselect.network.AutoPickupStatePayload;
import sheeta.lootselect.network.SetAutoPickupEnabledPayload;

@Environment(EnvType.CLIENT)
public class LootSelectClient implements ClientModInitializer {
	private static final String KEY_CATEGORY = "key.categories.lootselect";
	private static final String TOGGLE_AUTO_PICKUP_KEY = "key.lootselect.toggle_auto_pickup_shortcut";
	private static final String AUTO_PICKUP_ENABLED_MESSAGE_KEY = "text.lootselect.auto_pickup_enabled";
	private static final String AUTO_PICKUP_DISABLED_MESSAGE_KEY = "text.lootselect.auto_pickup_disabled";
	private static final Path CLIENT_CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("lootselect-client.properties");
	/**
	 * Volatile makes a write from any thread visible to later reads; the flag starts true until
	 * the server sends its state.
	 */
	private static volatile boolean vanillaAutoPickupEnabled = true;
	private static volatile boolean compactModeEnabled = false;
	/**
	 * Assigned in onInitializeClient and null before that, which
	 * lootselect$matchesToggleAutoPickupShortcut guards against by returning false.
	 */
	private static class_304 toggleAutoPickupShortcutKey;

	@Override
	public void onInitializeClient() {
		lootselect$loadClientState();
		ClientPlayNetworking.registerGlobalReceiver(
			AutoPickupStatePayload.TYPE,
			(payload, player, sender) -> vanillaAutoPickupEnabled = payload.enabled()
		);
		toggleAutoPickupShortcutKey = KeyBindingHelper.registerKeyBinding(
			new class_304(TOGGLE_AUTO_PICKUP_KEY, class_3675.class_307.field_1668, 80, KEY_CATEGORY)
		);
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// The loop drains every queued press, so two presses in one tick toggle twice; presses
			// while there is no player or method_7337 is true are consumed with no effect.
			while (toggleAutoPickupShortcutKey.method_1436()) {
				if (client.field_1724 != null && !client.field_1724.method_7337()) {
					lootselect$toggleVanillaAutoPickupShortcut();
				}
			}
		});
	}

	public static boolean lootselect$isVanillaAutoPickupEnabled() {
		return vanillaAutoPickupEnabled;
	}

	public static boolean lootselect$matchesToggleAutoPickupShortcut(int keyCode, int scanCode) {
		return toggleAutoPickupShortcutKey != null && toggleAutoPickupShortcutKey.method_1417(keyCode, scanCode);
	}

	public static void lootselect$toggleVanillaAutoPickupShortcut() {
		// The local state changes before the server hears of it, and a later
		// AutoPickupStatePayload can still overwrite it.
		boolean nextState = !vanillaAutoPickupEnabled;
		lootselect$setVanillaAutoPickupEnabled(nextState);
		ClientPlayNetworking.send(new SetAutoPickupEnabledPayload(nextState));

		class_310 minecraft = class_310.method_1551();
		if (minecraft.field_1724 != null) {
			minecraft.field_1724.method_7353(
				class_2561.method_43471(nextState ? AUTO_PICKUP_ENABLED_MESSAGE_KEY : AUTO_PICKUP_DISABLED_MESSAGE_KEY),
				true
			);
		}
	}

	public static void lootselect$setVanillaAutoPickupEnabled(boolean enabled) {
		vanillaAutoPickupEnabled = enabled;
	}

	public static boolean lootselect$isCompactModeEnabled() {
		return compactModeEnabled;
	}

	public static void lootselect$setCompactModeEnabled(boolean enabled) {
		compactModeEnabled = enabled;
		lootselect$saveClientState();
	}

	public static int lootselect$getActiveTotalPanelWidth() {
		// Worked sizes: compact gives 24 + 2 + 4 + 2 = 32, normal gives 106 + 2 + 4 + 2 = 114.
		int listWidth = compactModeEnabled ? 24 : 106;
		return listWidth + LootSelectConstants.LIST_EXTRA_RIGHT + LootSelectConstants.SCROLLBAR_WIDTH + LootSelectConstants.RIGHT_PADDING;
	}

	/**
	 * A missing file, a read error, or any value other than true (in any case) leaves
	 * compactModeEnabled false.
	 */
	private static void lootselect$loadClientState() {
		Properties properties = new Properties();
		if (java.nio.file.Files.exists(CLIENT_CONFIG_PATH)) {
			try (java.io.Reader reader = java.nio.file.Files.newBufferedReader(CLIENT_CONFIG_PATH)) {
				properties.load(reader);
			} catch (IOException ignored) {
			}
		}

		compactModeEnabled = Boolean.parseBoolean(properties.getProperty("compactModeEnabled", "false"));
	}

	/**
	 * Runs on every compact-mode change and replaces the whole file; directory or write failures
	 * are swallowed, so the in-memory value changes even if saving fails.
	 */
	private static void lootselect$saveClientState() {
		Properties properties = new Properties();
		properties.setProperty("compactModeEnabled", Boolean.toString(compactModeEnabled));

		try {
			java.nio.file.Files.createDirectories(CLIENT_CONFIG_PATH.getParent());
			try (java.io.Writer writer = java.nio.file.Files.newBufferedWriter(CLIENT_CONFIG_PATH)) {
				properties.store(writer, "LootSelect client settings");
			}
		} catch (IOException ignored) {
		}
	}
}
