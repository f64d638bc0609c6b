/*
 * Handles requests from clients to take a nearby dropped stack, and relays the auto-pickup flag
 * kept in LootSelectAutoPickup. handleSwapRequest first checks the request, then picks one handler
 * by the payload's slot index. Each handler moves items out of nearbyStack. If the ground stack
 * ends up empty it reports originalCount to player.method_6103; otherwise it writes the remainder
 * back with method_6979 and reports only what was taken. It then calls menu.method_7623. Other
 * mods' slots and containers are found by reflective class-name checks. cachedOffset and
 * cachedInventorySize are static and shared by every player.
 */
package sheeta.lootselect;

import java.lang.reflect.Method;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1731;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2398;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5151;
import net.minecraft.class_7923;
import net.minecraft.class_8566;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import sheeta.lootselect.network.AutoPickupStatePayload;
import sheeta.lootselect.network.SetAutoPickupEnabledPayload;
import sheeta.lootselect.network.SwapNearbyItemPayload;

/**
 * LootSelect - Server-side drop smart placement.
 */
public class LootSelect implements ModInitializer {
    public static final String MOD_ID = "lootselect";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * The negative codes pick an action and are tested before the 0..8 hotbar range, so any other
     * index, such as 9 or -6, is only logged.
     */
    private static final int SLOT_AUTO_PLACEMENT = -1;
    private static final int SLOT_PICKUP_TO_CURSOR = -2;
    private static final int SLOT_DISPOSE = -3;
    private static final int SLOT_PICKUP_HALF = -4;
    private static final int SLOT_SWAP_TO_OFFHAND = -5;
    private static final int HOTBAR_SLOT_MIN = 0;
    private static final int HOTBAR_SLOT_MAX = 8;
    /**
     * Container-slot indexes inside the add-on container matched by isInventorioAddonContainer:
     * 27..34 gives eight utility slots, which matches the clamps of 7 and 8 further down, and the
     * tool belt starts at 35 with no upper bound.
     */
    private static final int INVENTORIO_UTILITY_SLOT_MIN = 27;
    private static final int INVENTORIO_UTILITY_SLOT_MAX = 34;
    private static final int INVENTORIO_TOOL_BELT_SLOT_MIN = 35;

    /**
     * Cache for getYyzsBackpackOffset, keyed on the player's field_7547 size. It starts at -1,
     * which no list size can equal, so the first call always does the reflective lookup.
     */
    private static int cachedOffset = 0;
    private static int cachedInventorySize = -1;

    @Override
    public void onInitialize() {
        // The receivers get the decoded payload and the sending player. COPY_FROM copies the flag
        // from the old player object to the new one, so the setting carries across that copy.
        ServerPlayNetworking.registerGlobalReceiver(SwapNearbyItemPayload.TYPE, (payload, player, sender) ->
            handleSwapRequest(player, payload));

        ServerPlayNetworking.registerGlobalReceiver(SetAutoPickupEnabledPayload.TYPE, (payload, player, sender) ->
            handleSetAutoPickupEnabled(player, payload));

        // On join the stored flag is sent straight away, so the client starts out matching the
        // server.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
            syncAutoPickupState(handler.field_14140));

        ServerPlayerEvents.COPY_FROM.register((oldPlayer, newPlayer, alive) ->
            LootSelectAutoPickup.setVanillaAutoPickupEnabled(newPlayer,
                LootSelectAutoPickup.isVanillaAutoPickupEnabled(oldPlayer)));

        LOGGER.info("LootSelect initialized!");
    }

    /**
     * The state is sent back after storing it, so the client shows what the server actually holds
     * rather than what it asked for.
     */
    private static void handleSetAutoPickupEnabled(class_3222 player, SetAutoPickupEnabledPayload payload) {
        LootSelectAutoPickup.setVanillaAutoPickupEnabled(player, payload.enabled());
        syncAutoPickupState(player);
    }

    private static void syncAutoPickupState(class_3222 player) {
        ServerPlayNetworking.send(player, new AutoPickupStatePayload(
            LootSelectAutoPickup.isVanillaAutoPickupEnabled(player)));
    }

    /**
     * Checks run in order and any failure drops the request silently. Requests are skipped when
     * method_7337 is true. The entity id is looked up in the player's own world and must be a live
     * class_1542. LootSelectPickupLogic must allow the touch, and the stack must be non-empty.
     * originalCount is read before any handler changes the stack.
     */
    private static void handleSwapRequest(class_3222 player, SwapNearbyItemPayload payload) {
        if (player.method_7337()) return;

        class_1297 targetEntity = player.method_37908().method_8469(payload.entityId());
        if (!(targetEntity instanceof class_1542 itemEntity) || !itemEntity.method_5805()) return;
        if (!LootSelectPickupLogic.canPlayerTouchItemNow(player, itemEntity)) return;

        class_1703 menu = player.field_7512;
        class_1799 nearbyStack = itemEntity.method_6983();
        if (nearbyStack.method_7960()) return;
        int originalCount = nearbyStack.method_7947();

        if (payload.slotIndex() == SLOT_AUTO_PLACEMENT) {
            handleAutoPlacement(player, itemEntity, nearbyStack, menu, originalCount);
        } else if (payload.slotIndex() == SLOT_PICKUP_TO_CURSOR) {
            handlePickupToCursor(player, itemEntity, nearbyStack, menu, originalCount);
        } else if (payload.slotIndex() == SLOT_PICKUP_HALF) {
            handlePickupHalf(player, itemEntity, nearbyStack, menu, originalCount);
        } else if (payload.slotIndex() == SLOT_DISPOSE) {
            handleDispose(player, itemEntity, nearbyStack, originalCount);
        } else if (payload.slotIndex() == SLOT_SWAP_TO_OFFHAND) {
            handleOffhandSwap(player, itemEntity, nearbyStack, menu, originalCount);
        } else if (payload.slotIndex() >= HOTBAR_SLOT_MIN && payload.slotIndex() <= HOTBAR_SLOT_MAX) {
            handleHotbarSwap(player, itemEntity, nearbyStack, menu, originalCount, payload.slotIndex());
        } else {
            LOGGER.warn("Unexpected slot index: {} from player {}", payload.slotIndex(), player.method_5477().getString());
        }
    }

    /**
     * There are three cases. With an empty cursor, a copy of the whole ground stack goes onto it.
     * With a matching stack (method_31577), the cursor is topped up to its method_7914. Otherwise
     * the carried stack is put away or thrown, and the cursor takes the whole ground stack. In
     * each case the cursor change is synced at the end.
     */
    private static void handlePickupToCursor(class_3222 player, class_1542 itemEntity, class_1799 nearbyStack, class_1703 menu, int originalCount) {
        class_1799 carried = menu.method_34255();

        if (carried.method_7960()) {
            menu.method_34254(nearbyStack.method_7972());
            nearbyStack.method_7939(0);
            player.method_6103(itemEntity, originalCount);
        } else if (class_1799.method_31577(carried, nearbyStack)) {
            // Example: carried 60 with a max of 64 and ground 10 gives toAdd 4, so carried becomes
            // 64, 6 is written back to the entity and 4 is reported. With a full cursor nothing
            // moves, but the sync calls still run.
            int maxStack = carried.method_7914();
            int spaceInCarried = maxStack - carried.method_7947();

            if (spaceInCarried > 0) {
                int toAdd = Math.min(nearbyStack.method_7947(), spaceInCarried);
                carried.method_7933(toAdd);
                nearbyStack.method_7934(toAdd);

                // toAdd can never be more than the ground count, which started at originalCount,
                // so takenCount always equals toAdd here.
                int takenCount = Math.min(toAdd, originalCount);
                if (nearbyStack.method_7960()) {
                    player.method_6103(itemEntity, originalCount);
                } else {
                    itemEntity.method_6979(nearbyStack);
                    if (takenCount > 0) player.method_6103(itemEntity, takenCount);
                }
            }
        } else {
            // A copy of carried is thrown with method_7328 only when method_7394 returns false.
            // Either way the cursor is then overwritten by the ground stack.
            if (!player.method_31548().method_7394(carried)) {
                class_1542 droppedEntity = player.method_7328(carried.method_7972(), false);
                if (droppedEntity != null) {
                    droppedEntity.method_6975();
                    player.method_23667(class_1268.field_5808, true);
                }
            }
            menu.method_34254(nearbyStack.method_7972());
            nearbyStack.method_7939(0);
            player.method_6103(itemEntity, originalCount);
        }

        // Inventorio menus also get a full resync, because the cursor contents changed.
        menu.method_7623();
        broadcastInventorioCarriedChange(menu);
    }

    /**
     * The request is refused, with only a resync, while something is on the cursor. The old hotbar
     * stack is thrown as a copy, and method_5447 then overwrites the slot.
     */
    private static void handleHotbarSwap(class_3222 player, class_1542 itemEntity, class_1799 nearbyStack, class_1703 menu, int originalCount, int hotbarIndex) {
        if (!menu.method_34255().method_7960()) {
            menu.method_7623();
            return;
        }

        class_1799 hotbarStack = player.method_31548().method_5438(hotbarIndex);
        if (!hotbarStack.method_7960()) {
            class_1542 droppedEntity = player.method_7328(hotbarStack.method_7972(), false);
            if (droppedEntity != null) droppedEntity.method_6975();
        }

        // Only one max-size stack is moved. Example: ground 100 with a max of 64 puts 64 in the
        // slot, writes 36 back to the entity and reports 64.
        int moveCount = Math.min(nearbyStack.method_7947(), nearbyStack.method_7914());
        class_1799 movedStack = nearbyStack.method_46651(moveCount);

        player.method_31548().method_5447(hotbarIndex, movedStack);
        nearbyStack.method_7934(moveCount);

        if (nearbyStack.method_7960()) {
            player.method_6103(itemEntity, originalCount);
        } else {
            itemEntity.method_6979(nearbyStack);
            player.method_6103(itemEntity, moveCount);
        }

        menu.method_7623();
    }

    /**
     * The target is the container slot at 40 plus the backpack offset. If the menu has no such
     * slot, findInventorioUtilitySwapSlot supplies a utility slot instead. If there is no target,
     * or it rejects the stack through method_7680, only a resync happens.
     */
    private static void handleOffhandSwap(class_3222 player, class_1542 itemEntity, class_1799 nearbyStack, class_1703 menu, int originalCount) {
        if (!menu.method_34255().method_7960()) {
            menu.method_7623();
            return;
        }

        class_1735 offhandSlot = findOffhandSlot(menu, player);
        class_1735 targetSlot = offhandSlot != null ? offhandSlot : findInventorioUtilitySwapSlot(menu, nearbyStack);
        if (targetSlot == null || !targetSlot.method_7680(nearbyStack)) {
            menu.method_7623();
            return;
        }

        // Any stack already in the target is thrown, not merged, and no sound plays on this path.
        swapIntoTargetSlot(player, itemEntity, nearbyStack, targetSlot, originalCount, true, false);

        menu.method_7623();
        broadcastInventorioCarriedChange(menu);
    }

    /**
     * Stages run in a fixed order, and each runs only while the ground stack is non-empty.
     * Restricted items try the priority slots, then everything tries the tool belt. Next,
     * processPlacement merges into matching stacks before filling empty slots, so partial stacks
     * are topped up first.
     */
    private static void handleAutoPlacement(class_3222 player, class_1542 itemEntity, class_1799 nearbyStack, class_1703 menu, int originalCount) {
        boolean isRestricted = nearbyStack.method_31574(class_1802.field_8255) ||
                               nearbyStack.method_31574(class_1802.field_8288) ||
                               nearbyStack.method_31574(class_1802.field_8833) ||
                               betterItemPicker$isModItem(nearbyStack, "echoing_shield") ||
                               betterItemPicker$isModItem(nearbyStack, "lodestone_anchor") ||
                               betterItemPicker$isYyzsBackpack(nearbyStack);

        if (isRestricted) {
            tryPlaceInPrioritySlots(player, menu, nearbyStack);
        }
        if (!nearbyStack.method_7960()) {
            tryPlaceInInventorioToolBelt(player, menu, nearbyStack);
        }
        if (!nearbyStack.method_7960()) {
            processPlacement(player, menu, nearbyStack, false);
        }
        if (!nearbyStack.method_7960()) {
            processPlacement(player, menu, nearbyStack, true);
        }

        // Example: originalCount 20, of which 12 is merged and 8 remains. The 8 is written back
        // and 12 is reported. If nothing was placed, takenCount is 0, so method_6103 is skipped
        // but the entity's stack is still rewritten.
        int takenCount = originalCount - nearbyStack.method_7947();
        if (nearbyStack.method_7960()) {
            player.method_6103(itemEntity, originalCount);
        } else {
            itemEntity.method_6979(nearbyStack);
            if (takenCount > 0) player.method_6103(itemEntity, takenCount);
        }

        menu.method_7623();
    }

    /**
     * Matches the item's registry id against the fixed namespace and the given path.
     */
    private static boolean betterItemPicker$isModItem(class_1799 stack, String path) {
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        return id.method_12836().equals("spatialrelics") && id.method_12832().equals(path);
    }

    /**
     * Each restricted kind has its own order. field_8833 only tries equipment-mod slots.
     * field_8288 and the anchor try mod slots first, then a utility slot, and the latter only when
     * the menu has no real off-hand slot. field_8255 and the shield try the off-hand first, then
     * mod slots. Backpacks only try mod slots.
     */
    private static void tryPlaceInPrioritySlots(class_3222 player, class_1703 menu, class_1799 stack) {
        if (stack.method_31574(class_1802.field_8833)) {
            tryPlaceInCompatibleModSlot(player, menu, stack);
            return;
        }
        if (stack.method_31574(class_1802.field_8288) || betterItemPicker$isModItem(stack, "lodestone_anchor")) {
            if (tryPlaceInCompatibleModSlot(player, menu, stack))
                return;
            if (findOffhandSlot(menu, player) == null) {
                tryPlaceInOffhand(player, menu, stack);
            }
            return;
        }
        if (stack.method_31574(class_1802.field_8255) || betterItemPicker$isModItem(stack, "echoing_shield")) {
            if (tryPlaceInOffhand(player, menu, stack))
                return;
            tryPlaceInCompatibleModSlot(player, menu, stack);
            return;
        }
        if (betterItemPicker$isYyzsBackpack(stack)) {
            tryPlaceInCompatibleModSlot(player, menu, stack);
            return;
        }
        tryPlaceInOffhand(player, menu, stack);
    }

    /**
     * As much of the stack as the slot holds is split into it, so a one-item armour slot takes one.
     * Callers test emptiness afterwards instead of counting. The sound plays only when class_5151
     * yields a value.
     */
    private static void equipAndPlaySound(class_3222 player, class_1735 slot, class_1799 stack) {
        class_5151 equipable = class_5151.method_48957(stack);
        if (equipable != null) {
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                equipable.method_31570(), player.method_5634(), 1.0f, 1.0f);
        }
        slot.method_7673(stack.method_7971(Math.min(stack.method_7947(), slot.method_7676(stack))));
        slot.method_7668();
    }

    /**
     * The target must be empty and must accept the stack. When the menu has no off-hand slot,
     * findInventorioUtilityEmptySlot prefers the selected utility slot.
     */
    private static boolean tryPlaceInOffhand(class_3222 player, class_1703 menu, class_1799 stack) {
        class_1735 offhandSlot = findOffhandSlot(menu, player);
        class_1735 targetSlot = offhandSlot != null ? offhandSlot : findInventorioUtilityEmptySlot(menu, stack);
        if (targetSlot != null && targetSlot.method_7677().method_7960() && targetSlot.method_7680(stack)) {
            equipAndPlaySound(player, targetSlot, stack);
            return true;
        }
        return false;
    }

    /**
     * Only in Inventorio menus. The first empty belt slot in menu order is used, provided it
     * accepts the stack and matches the add-on's own fitting index.
     */
    private static boolean tryPlaceInInventorioToolBelt(class_3222 player, class_1703 menu, class_1799 stack) {
        if (!isInventorioMenu(menu)) return false;

        for (class_1735 slot : menu.field_7761) {
            if (isInventorioToolBeltSlot(slot)
                && slot.method_7677().method_7960()
                && slot.method_7680(stack)
                && inventorioToolBeltAccepts(slot, stack)) {
                equipAndPlaySound(player, slot, stack);
                return true;
            }
        }

        return false;
    }

    /**
     * The first empty slot in menu order that is a supported equipment-mod slot and accepts the
     * stack.
     */
    private static boolean tryPlaceInCompatibleModSlot(class_3222 player, class_1703 menu, class_1799 stack) {
        for (class_1735 slot : menu.field_7761) {
            if (betterItemPicker$isSupportedEquipmentSlot(slot)
                && slot.method_7677().method_7960()
                && slot.method_7680(stack)) {
                equipAndPlaySound(player, slot, stack);
                return true;
            }
        }

        return false;
    }

    /**
     * The check works by class name, so neither mod needs to be present. One name is searched up
     * the superclass chain, the other through every implemented interface.
     */
    private static boolean betterItemPicker$isSupportedEquipmentSlot(class_1735 slot) {
        Class<?> slotClass = slot.getClass();
        return betterItemPicker$isClassOrSuperclassNamed(slotClass, "top.theillusivec4.curios.common.inventory.CurioSlot")
            || betterItemPicker$implementsInterfaceNamed(slotClass, "dev.emi.trinkets.TrinketSlot");
    }

    private static boolean betterItemPicker$isClassOrSuperclassNamed(Class<?> type, String className) {
        for (Class<?> current = type; current != null; current = current.getSuperclass()) {
            if (className.equals(current.getName())) return true;
        }
        return false;
    }

    private static boolean betterItemPicker$implementsInterfaceNamed(Class<?> type, String interfaceName) {
        // Interfaces declared on every superclass are checked, because getInterfaces lists only
        // directly declared ones.
        for (Class<?> current = type; current != null; current = current.getSuperclass()) {
            for (Class<?> iface : current.getInterfaces()) {
                if (betterItemPicker$matchesInterfaceTree(iface, interfaceName)) return true;
            }
        }
        return false;
    }

    /**
     * Recurses into super-interfaces, so a slot class implementing a sub-interface of the named
     * one also matches.
     */
    private static boolean betterItemPicker$matchesInterfaceTree(Class<?> iface, String interfaceName) {
        if (interfaceName.equals(iface.getName())) return true;
        for (Class<?> parent : iface.getInterfaces()) {
            if (betterItemPicker$matchesInterfaceTree(parent, interfaceName)) return true;
        }
        return false;
    }

    /**
     * The slot must belong to a class_1661 container and carry index 40 plus the backpack offset.
     * With an offset of 9 that is 49. Returns null when the menu shows no such slot.
     */
    private static class_1735 findOffhandSlot(class_1703 menu, class_3222 player) {
        int offhandContainerSlot = 40 + getYyzsBackpackOffset(player);
        for (class_1735 slot : menu.field_7761) {
            if (slot.field_7871 instanceof class_1661 && slot.method_34266() == offhandContainerSlot) {
                return slot;
            }
        }
        return null;
    }

    /**
     * At most method_7914 items go in, overwriting the slot after any existing stack is thrown as
     * a copy. The amount reported follows the same empty-or-remainder rule as the handlers. When
     * sound is asked for, it is picked from the moved stack, with field_14883 as the fallback.
     */
    private static void swapIntoTargetSlot(class_3222 player, class_1542 itemEntity, class_1799 nearbyStack, class_1735 targetSlot,
                                           int originalCount, boolean dropExistingStack, boolean playSound) {
        class_1799 targetStack = targetSlot.method_7677();
        if (dropExistingStack && !targetStack.method_7960()) {
            class_1542 droppedEntity = player.method_7328(targetStack.method_7972(), false);
            if (droppedEntity != null) droppedEntity.method_6975();
        }

        int moveCount = Math.min(nearbyStack.method_7947(), nearbyStack.method_7914());
        class_1799 movedStack = nearbyStack.method_46651(moveCount);
        if (playSound) {
            class_5151 equipable = class_5151.method_48957(movedStack);
            class_3414 sound = equipable != null ? equipable.method_31570() : class_3417.field_14883;
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                sound, player.method_5634(), 1.0f, 1.0f);
        }

        targetSlot.method_7673(movedStack);
        targetSlot.method_7668();

        nearbyStack.method_7934(moveCount);
        if (nearbyStack.method_7960()) {
            player.method_6103(itemEntity, originalCount);
        } else {
            itemEntity.method_6979(nearbyStack);
            player.method_6103(itemEntity, moveCount);
        }
    }

    /**
     * The armour range and off-hand index move with the backpack offset. Slots of class_1731 or
     * class_8566 containers, the off-hand, utility slots and slots rejecting the stack are
     * skipped. The loop returns as soon as the ground stack is empty.
     */
    private static void processPlacement(class_3222 player, class_1703 menu, class_1799 nearbyStack, boolean targetEmptySlots) {
        int offset = getYyzsBackpackOffset(player);
        int offhandContainerSlot = 40 + offset;
        int armorSlotMin = 36 + offset;
        int armorSlotMax = 39 + offset;

        for (class_1735 slot : menu.field_7761) {
            if (slot.field_7871 instanceof class_1731) continue;
            if (slot.field_7871 instanceof class_8566) continue;
            if (slot.method_34266() == offhandContainerSlot && slot.field_7871 instanceof class_1661) continue;
            if (isInventorioUtilitySlot(slot)) continue;
            if (!slot.method_7680(nearbyStack)) continue;

            class_1799 slotStack = slot.method_7677();

            if (targetEmptySlots) {
                if (slotStack.method_7960()) {
                    // An empty slot in the shifted 36..39 range takes what it holds through
                    // equipAndPlaySound and ends the pass; the rest stays on the ground. Other
                    // empty slots take only up to their own limit.
                    if (slot.field_7871 instanceof class_1661 && slot.method_34266() >= armorSlotMin && slot.method_34266() <= armorSlotMax) {
                        equipAndPlaySound(player, slot, nearbyStack);
                        return;
                    }

                    int moveCount = Math.min(nearbyStack.method_7947(), slot.method_7676(nearbyStack));
                    slot.method_7673(nearbyStack.method_7971(moveCount));
                    slot.method_7668();
                }
            } else {
                if (!slotStack.method_7960() && class_1799.method_31577(nearbyStack, slotStack)) {
                    // The cap is the smaller of the slot limit and the stack max. Example: a slot
                    // holding 50 with both limits at 64 and a ground stack of 30 gets 14, leaving
                    // 16 for later slots or the empty-slot pass.
                    int maxStack = Math.min(slot.method_7676(nearbyStack), nearbyStack.method_7914());
                    if (slotStack.method_7947() < maxStack) {
                        int space = maxStack - slotStack.method_7947();
                        int toAdd = Math.min(nearbyStack.method_7947(), space);
                        slotStack.method_7933(toAdd);
                        slot.method_7668();
                        nearbyStack.method_7934(toAdd);
                    }
                }
            }

            if (nearbyStack.method_7960()) return;
        }
    }

    /**
     * Among available utility slots that accept the stack, the choice is the selected slot if it
     * is empty, else the first empty slot in menu order. Failing both it is the occupied selected
     * slot, which the caller swaps out. Returns null if none accept.
     */
    private static class_1735 findInventorioUtilitySwapSlot(class_1703 menu, class_1799 stack) {
        class_1735 selectedSlot = null;
        class_1735 firstEmptySlot = null;
        for (class_1735 slot : menu.field_7761) {
            if (!isAvailableInventorioUtilitySlot(slot) || !slot.method_7680(stack)) continue;

            if (isSelectedInventorioUtilitySlot(slot)) {
                selectedSlot = slot;
                if (slot.method_7677().method_7960()) {
                    return slot;
                }
            }
            if (firstEmptySlot == null && slot.method_7677().method_7960()) {
                firstEmptySlot = slot;
            }
        }

        return firstEmptySlot != null ? firstEmptySlot : selectedSlot;
    }

    /**
     * Only empty, accepting, available slots count. The selected one wins at once through break;
     * otherwise the first such slot is used.
     */
    private static class_1735 findInventorioUtilityEmptySlot(class_1703 menu, class_1799 stack) {
        class_1735 selectedSlot = null;
        class_1735 firstEmptySlot = null;
        for (class_1735 slot : menu.field_7761) {
            if (!isAvailableInventorioUtilitySlot(slot)
                    || !slot.method_7677().method_7960()
                    || !slot.method_7680(stack)) {
                continue;
            }

            if (isSelectedInventorioUtilitySlot(slot)) {
                selectedSlot = slot;
                break;
            }
            if (firstEmptySlot == null) firstEmptySlot = slot;
        }

        return selectedSlot != null ? selectedSlot : firstEmptySlot;
    }

    /**
     * Only the unlocked part of the belt counts. With an available size of 4, indexes 27..30
     * qualify and 31..34 do not.
     */
    private static boolean isAvailableInventorioUtilitySlot(class_1735 slot) {
        if (!isInventorioUtilitySlot(slot)) return false;
        return slot.method_34266() < INVENTORIO_UTILITY_SLOT_MIN + getInventorioAvailableUtilitySize(slot);
    }

    /**
     * The selected index is clamped to 0..7, so it always maps into 27..34.
     */
    private static boolean isSelectedInventorioUtilitySlot(class_1735 slot) {
        return slot.method_34266() == INVENTORIO_UTILITY_SLOT_MIN + getInventorioSelectedUtility(slot);
    }

    private static boolean isInventorioUtilitySlot(class_1735 slot) {
        int containerSlot = slot.method_34266();
        return containerSlot >= INVENTORIO_UTILITY_SLOT_MIN
            && containerSlot <= INVENTORIO_UTILITY_SLOT_MAX
            && isInventorioAddonContainer(slot.field_7871);
    }

    private static boolean isInventorioToolBeltSlot(class_1735 slot) {
        return slot.method_34266() >= INVENTORIO_TOOL_BELT_SLOT_MIN
            && isInventorioAddonContainer(slot.field_7871);
    }

    /**
     * The container's class chain is matched against either of two fully qualified names, with no
     * compile-time dependency.
     */
    private static boolean isInventorioAddonContainer(Object container) {
        if (container == null) return false;
        for (Class<?> current = container.getClass(); current != null; current = current.getSuperclass()) {
            String name = current.getName();
            if ("de.rubixdev.inventorio.player.PlayerInventoryAddon".equals(name)
                || "me.lizardofoz.inventorio.player.PlayerInventoryAddon".equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Falls back to 0 when the call fails or does not return an Integer.
     */
    private static int getInventorioSelectedUtility(class_1735 slot) {
        Object result = invokeInventorioContainerMethod(slot.field_7871, "getSelectedUtility");
        return result instanceof Integer selected ? Math.max(0, Math.min(7, selected)) : 0;
    }

    /**
     * Falls back to the full 8 slots when the call fails or does not return an Integer, and clamps
     * other results to 0..8.
     */
    private static int getInventorioAvailableUtilitySize(class_1735 slot) {
        Object result = invokeInventorioContainerMethod(slot.field_7871, "getAvailableUtilityBeltSize");
        return result instanceof Integer size ? Math.max(0, Math.min(8, size)) : 8;
    }

    /**
     * Any non-Integer result, including null from a failed call, counts as acceptance. Otherwise
     * the index must equal the slot's offset from 35, so slot 37 needs 2.
     */
    private static boolean inventorioToolBeltAccepts(class_1735 slot, class_1799 stack) {
        Object result = invokeInventorioContainerMethod(
            slot.field_7871, "findFittingToolBeltIndex", class_1799.class, stack);
        return !(result instanceof Integer index) || index == slot.method_34266() - INVENTORIO_TOOL_BELT_SLOT_MIN;
    }

    /**
     * getMethod finds only public methods, inherited ones included. Any Throwable, from a missing
     * method to an exception inside the call, turns into null.
     */
    private static Object invokeInventorioContainerMethod(Object container, String methodName, Class<?> parameterType, Object argument) {
        try {
            Method method = container.getClass().getMethod(methodName, parameterType);
            return method.invoke(container, argument);
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static Object invokeInventorioContainerMethod(Object container, String methodName) {
        try {
            Method method = container.getClass().getMethod(methodName);
            return method.invoke(container);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Refused while something is on the cursor. The cursor gets the larger half, rounded up: 5
     * gives 3 to the cursor and leaves 2, while 1 gives 1 and empties the entity.
     */
    private static void handlePickupHalf(class_3222 player, class_1542 itemEntity, class_1799 nearbyStack, class_1703 menu, int originalCount) {
        class_1799 carried = menu.method_34255();
        if (!carried.method_7960()) {
            menu.method_7623();
            return;
        }

        int halfCount = (nearbyStack.method_7947() + 1) / 2;
        menu.method_34254(nearbyStack.method_7971(halfCount));

        if (nearbyStack.method_7960()) {
            player.method_6103(itemEntity, originalCount);
        } else {
            itemEntity.method_6979(nearbyStack);
            player.method_6103(itemEntity, halfCount);
        }

        menu.method_7623();
    }

    /**
     * Particles and the sound are sent only when the world is a class_3218. The entity is removed
     * with method_31472 regardless, and nothing is placed in the inventory.
     */
    private static void handleDispose(class_3222 player, class_1542 itemEntity, class_1799 stack, int originalCount) {
        if (itemEntity == null || !itemEntity.method_5805()) return;

        if (player.method_37908() instanceof class_3218 serverLevel) {
            double x = itemEntity.method_23317();
            double y = itemEntity.method_23318();
            double z = itemEntity.method_23321();
            serverLevel.method_14199(class_2398.field_11251, x, y + 0.1, z, 3, 0.1, 0.1, 0.1, 0.02);
            serverLevel.method_14199(class_2398.field_11237, x, y + 0.1, z, 1, 0.05, 0.05, 0.05, 0.02);
            serverLevel.method_43128(null, x, y, z, class_3417.field_14821, class_3419.field_15248, 0.3f, 1.5f);
        }

        itemEntity.method_31472();
    }

    /**
     * The lookup runs again only when the main list size changes. A missing helper class means 0.
     * Any other Exception, including a null result failing to unbox, is logged and also gives 0.
     */
    private static int getYyzsBackpackOffset(class_3222 player) {
        int currentSize = player.method_31548().field_7547.size();
        if (currentSize != cachedInventorySize) {
            try {
                Class<?> helperClass = Class.forName("com.yyz.yyzsbackpack.util.BackpackHelper");
                Method method = helperClass.getMethod("getSlotIndexOffset");
                cachedOffset = (Integer) method.invoke(null);
            } catch (ClassNotFoundException ignored) {
                // YyzsBackpack not installed.
                cachedOffset = 0;
            } catch (Exception e) {
                LOGGER.warn("Failed to get YyzsBackpack slot offset", e);
                cachedOffset = 0;
            }
            cachedInventorySize = currentSize;
        }
        return cachedOffset;
    }

    /**
     * Called only by the cursor and off-hand handlers, after method_7623.
     */
    private static void broadcastInventorioCarriedChange(class_1703 menu) {
        if (isInventorioMenu(menu)) {
            // Full resync of Inventorio menus after the carried stack changed.
            menu.method_37420();
        }
    }

    /**
     * Matches the menu's class chain against two fully qualified names, in the same way as
     * isInventorioAddonContainer.
     */
    private static boolean isInventorioMenu(class_1703 menu) {
        for (Class<?> current = menu.getClass(); current != null; current = current.getSuperclass()) {
            String name = current.getName();
            if ("de.rubixdev.inventorio.player.InventorioScreenHandler".equals(name)
                    || "me.lizardofoz.inventorio.player.InventorioScreenHandler".equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the four fixed backpack paths in that namespace count.
     */
    private static boolean betterItemPicker$isYyzsBackpack(class_1799 stack) {
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        return id.method_12836().equals("yyzsbackpack") && (id.method_12832().equals("diamond_backpack") ||
                id.method_12832().equals("iron_backpack") || id.method_12832().equals("gold_backpack") ||
                id.method_12832().equals("netherite_backpack"));
    }
}
