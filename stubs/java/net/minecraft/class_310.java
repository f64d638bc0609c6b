// Stand-in for Minecraft's client (intermediary class_310), not the game's code: the local player and
// level, font, screen, window, options and game mode; key presses and ticks as the game routes them.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
	private static final class_310 INSTANCE = new class_310();

	public class_746 field_1724;
	public class_638 field_1687;
	public final class_327 field_1772 = new class_327();
	public class_437 field_1755;
	public class_636 field_1761;
	public final class_315 field_1690 = new class_315();
	private final class_1041 window = new class_1041();

	public static class_310 method_1551() {
		return INSTANCE;
	}

	public class_1041 method_22683() {
		return window;
	}

	/** The client side of joining: a level and a player that mirror the integrated server's. */
	public void join(class_3218 serverLevel, class_3222 serverPlayer) {
		field_1687 = new class_638(serverLevel);
		field_1724 = new class_746(field_1687, serverPlayer);
		field_1761 = new class_636(serverPlayer);
	}

	public void setScreen(class_437 screen) {
		field_1755 = screen;
		if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
	}

	/** With a screen open the screen takes the key; otherwise the key mappings bound to it are clicked. */
	public void pressKey(int key) {
		if (field_1755 != null) field_1755.method_25404(key, 0, 0);
		else class_304.click(key);
	}

	public void tick() {
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}

	public class_332 render(int mouseX, int mouseY) {
		class_332 graphics = new class_332();
		field_1755.method_25394(graphics, mouseX, mouseY, 0.0F);
		return graphics;
	}
}
