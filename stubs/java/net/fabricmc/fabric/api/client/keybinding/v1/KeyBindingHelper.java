// Stand-in for Fabric API's KeyBindingHelper (not the real API): adds the mapping to the stand-in
// client's key mappings.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
	private KeyBindingHelper() {
	}

	public static class_304 registerKeyBinding(class_304 keyMapping) {
		class_304.ALL.add(keyMapping);
		return keyMapping;
	}
}
