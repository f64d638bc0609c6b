// Stand-in for the pickup filter's PickupFilterManager (not that mod's code): the blacklisted items.
package net.night.auto_pickup_filter;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1792;

public final class PickupFilterManager {
	public static final Set<class_1792> BLACKLIST = new HashSet<>();

	private PickupFilterManager() {
	}

	public static void toggleBlacklist(class_1792 item) {
		if (!BLACKLIST.remove(item)) BLACKLIST.add(item);
	}
}
