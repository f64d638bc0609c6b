// Stand-in for the stack-label mod's StxckUtil (not that mod's code): the overlay label of an item
// entity, as set for it; none by default.
package me.frankv.staaaaaaaaaaaack;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.class_1542;

public final class StxckUtil {
	private static final Map<Integer, String> LABELS = new HashMap<>();

	private StxckUtil() {
	}

	public static void setLabel(class_1542 entity, String label) {
		LABELS.put(entity.method_5628(), label);
	}

	public static Supplier<Optional<String>> getOverlayTextSupplier(class_1542 entity) {
		return () -> Optional.ofNullable(LABELS.get(entity.method_5628()));
	}
}
