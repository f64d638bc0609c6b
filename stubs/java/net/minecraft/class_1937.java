// Stand-in for Minecraft's Level (intermediary class_1937), not the game's code: entities found by id
// and by box; sounds are recorded.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class class_1937 {
	final List<class_1297> entities;
	public final List<String> sounds = new ArrayList<>();

	protected class_1937(List<class_1297> entities) {
		this.entities = entities;
	}

	public void addFreshEntity(class_1297 entity) {
		entities.add(entity);
	}

	public class_1297 method_8469(int id) {
		for (class_1297 entity : entities) {
			if (entity.method_5628() == id) return entity;
		}
		return null;
	}

	public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
		List<T> found = new ArrayList<>();
		for (class_1297 entity : entities) {
			if (type.isInstance(entity) && entity.method_5829().method_994(box) && filter.test(type.cast(entity))) {
				found.add(type.cast(entity));
			}
		}
		return found;
	}

	public <T extends class_1297> List<T> all(Class<T> type) {
		return method_8390(type, new class_238(-3e7, -3e7, -3e7, 3e7, 3e7, 3e7), entity -> true);
	}

	/**
	 * The except player, source, volume and pitch are ignored and nothing is heard; the game plays
	 * the sound to nearby players other than except.
	 */
	public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 source, float volume, float pitch) {
		sounds.add(sound + " at " + x + " " + y + " " + z);
	}
}
