// Stand-in for Minecraft's DefaultedRegistry (intermediary class_7922), not the game's code: ids and
// raw ids in registration order.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface class_7922<T> {
	class_2960 method_10221(T value);

	int getRawId(T value);

	<V extends T> V register(class_2960 id, V value);

	static <T> class_7922<T> create() {
		return new class_7922<>() {
			private final List<T> byRawId = new ArrayList<>();
			private final Map<T, class_2960> keys = new HashMap<>();

			@Override
			public class_2960 method_10221(T value) {
				return keys.get(value);
			}

			@Override
			public int getRawId(T value) {
				return byRawId.indexOf(value);
			}

			@Override
			public <V extends T> V register(class_2960 id, V value) {
				byRawId.add(value);
				keys.put(value, id);
				return value;
			}
		};
	}
}
