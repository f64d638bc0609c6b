/*
 * Decides whether a player may touch or pick up an item entity right now. canPlayerPickupNow adds
 * an inventory check to canPlayerTouchItemNow, which tests liveness, a non-empty stack, the item's
 * target UUID, and box overlap through isInPickupRange and pickupTouchBox. The target is read by
 * reflection, and the field lookup runs once, with its result cached in static state.
 */
package sheeta.lootselect;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_238;

public final class LootSelectPickupLogic {
	private static final String[] ITEM_TARGET_FIELD_NAMES = {"target", "field_41893", "k"};
	private static java.lang.reflect.Field itemTargetField;
	/**
	 * Tells "not searched yet" apart from "searched and found nothing", since itemTargetField is
	 * null in both.
	 */
	private static boolean itemTargetFieldSearched;

	private LootSelectPickupLogic() {
	}

	public static class_238 pickupTouchBox(class_1657 player) {
		class_1297 vehicle = player.method_5854();
		// For a rider whose vehicle has not been removed, the player's box is combined with the
		// vehicle's via method_991 and passed 1.0, 0.0, 1.0 instead of the 1.0, 0.5, 1.0 used
		// otherwise.
		if (player.method_5765() && vehicle != null && !vehicle.method_31481()) {
			return player.method_5829().method_991(vehicle.method_5829()).method_1009(1.0, 0.0, 1.0);
		}
		return player.method_5829().method_1009(1.0, 0.5, 1.0);
	}

	public static boolean isInPickupRange(class_1657 player, class_1542 itemEntity) {
		class_238 playerTouchBox = pickupTouchBox(player);
		class_238 itemBox = itemEntity.method_5829();
		return playerTouchBox.method_994(itemBox);
	}

	public static boolean canPlayerTouchItemNow(class_1657 player, class_1542 itemEntity) {
		if (!itemEntity.method_5805()) {
			return false;
		}

		class_1799 stack = itemEntity.method_6983();
		if (stack.method_7960()) {
			return false;
		}

		java.util.UUID target = getPickupTarget(itemEntity);
		// A null target lets any player through; otherwise only the player whose UUID matches
		// passes.
		if (target != null && !target.equals(player.method_5667())) {
			return false;
		}

		return isInPickupRange(player, itemEntity);
	}

	public static boolean canPlayerPickupNow(class_1657 player, class_1542 itemEntity) {
		if (!canPlayerTouchItemNow(player, itemEntity)) {
			return false;
		}
		class_1799 stack = itemEntity.method_6983();
		return canInventoryAccept(player, stack);
	}

	private static boolean canInventoryAccept(class_1657 player, class_1799 stack) {
		// True when either inventory lookup returns an index other than -1.
		return player.method_31548().method_7390(stack) != -1 || player.method_31548().method_7376() != -1;
	}

	private static java.util.UUID getPickupTarget(class_1542 itemEntity) {
		java.lang.reflect.Field field = findItemTargetField();
		if (field == null) {
			return null;
		}

		try {
			Object value = field.get(itemEntity);
			// A value that is not a UUID, including null, yields null, which callers treat as no
			// target.
			return value instanceof java.util.UUID uuid ? uuid : null;
		} catch (IllegalAccessException ignored) {
			return null;
		}
	}

	private static java.lang.reflect.Field findItemTargetField() {
		if (itemTargetFieldSearched) {
			return itemTargetField;
		}
		// Set before searching so that a failed search is never retried; the cached null then
		// turns off target checks for good.
		itemTargetFieldSearched = true;

		for (String fieldName : ITEM_TARGET_FIELD_NAMES) {
			try {
				java.lang.reflect.Field field = class_1542.class.getDeclaredField(fieldName);
				// A named field of the wrong type is skipped, and a missing name throws and moves
				// on to the next name.
				if (field.getType() != java.util.UUID.class) {
					continue;
				}
				field.setAccessible(true);
				itemTargetField = field;
				return itemTargetField;
			} catch (ReflectiveOperationException ignored) {
			}
		}

		// Fall back to the first UUID field that is not the thrower
		for (java.lang.reflect.Field field : class_1542.class.getDeclaredFields()) {
			if (field.getType() == java.util.UUID.class
				&& !"thrower".equals(field.getName())
				&& !"field_41892".equals(field.getName())
				&& !"j".equals(field.getName())) {
				field.setAccessible(true);
				itemTargetField = field;
				return itemTargetField;
			}
		}

		return null;
	}
}
