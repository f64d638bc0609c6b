/*
 * Checks how server actions and panel layout change when optional mods' types are present: curio
 * and trinket slots, Inventorio's belts and menu, a backpack's index offset and panel, a stack
 * label, a pickup filter and Curios screens. Each case builds the mod's type directly and sends
 * slot codes through Host.send.
 */
package sheeta.lootselect;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.yyz.yyzsbackpack.BackpackPlatform;
import com.yyz.yyzsbackpack.base.BackpackMenu;
import com.yyz.yyzsbackpack.item.BackpackItem;
import com.yyz.yyzsbackpack.util.BackpackHelper;
import de.rubixdev.inventorio.client.ui.InventorioScreen;
import de.rubixdev.inventorio.player.InventorioScreenHandler;
import de.rubixdev.inventorio.player.PlayerInventoryAddon;
import dev.emi.trinkets.TrinketSlot;
import me.frankv.staaaaaaaaaaaack.StxckUtil;
import net.minecraft.class_1277;
import net.minecraft.class_1542;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_490;
import net.night.auto_pickup_filter.PickupFilterManager;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.client.gui.CuriosScreen;
import top.theillusivec4.curios.client.gui.CuriosScreenV2;
import top.theillusivec4.curios.common.inventory.CurioSlot;

/** The branches the optional mods open, on their stand-ins. */
class OptionalModsTest {
	@Test
	void curioAndTrinketSlotsComeBeforeTheOffhandAndTakeTheElytra() {
		Host h = new Host();
		class_1277 curios = new class_1277(1);
		class_1277 trinkets = new class_1277(1);
		// This curio slot is built for the totem; auto-place (-1) puts the totem there instead of
		// into offhand slot 40.
		h.player.field_7512.field_7761.add(new CurioSlot(curios, 0, class_1802.field_8288));
		// Implementing TrinketSlot is all it takes for this slot to get the elytra ahead of chest
		// slot 38.
		class TrinketBackSlot extends class_1735 implements TrinketSlot {
			TrinketBackSlot() {
				super(trinkets, 0);
			}
		}
		h.player.field_7512.field_7761.add(new TrinketBackSlot());
		h.send(h.drop(class_1802.field_8288, 1), -1);
		assertEquals("1 minecraft:totem_of_undying", curios.method_5438(0).toString());
		assertTrue(h.slot(40).method_7960());
		h.send(h.drop(class_1802.field_8833, 1), -1);
		assertEquals("1 minecraft:elytra", trinkets.method_5438(0).toString());
		assertTrue(h.slot(38).method_7960());
	}

	@Test
	void inventorioToolBeltAndUtilityBeltInPlaceOfTheOffhand() {
		Host h = new Host();
		// A tool belt of two gives the addon 37 places: utility belt 27..34 and tool belt 35 and
		// 36. Selected utility 1 is index 28, and an available size of 2 leaves only 27 and 28.
		PlayerInventoryAddon addon = new PlayerInventoryAddon(class_1802.ENDER_PEARL, class_1802.DIAMOND_PICKAXE);
		addon.selectedUtility = 1;
		addon.availableUtilityBeltSize = 2;
		InventorioScreenHandler menu = new InventorioScreenHandler(h.player.method_31548(), addon);
		h.useMenu(menu);
		h.send(h.drop(class_1802.DIAMOND_PICKAXE, 1), -1);
		// The pickaxe matches the second tool-belt entry, so it goes to 35 + 1 = 36.
		assertEquals("1 minecraft:diamond_pickaxe", addon.method_5438(36).toString());
		assertTrue(addon.method_5438(35).method_7960());

		h.send(h.drop(class_1802.field_8255, 1), -1);
		assertEquals("1 minecraft:shield", addon.method_5438(28).toString(), "the selected utility slot first");
		h.send(h.drop(class_1802.field_8288, 1), -5);
		assertEquals("1 minecraft:totem_of_undying", addon.method_5438(27).toString(), "then an empty one");
		// Code -5 with both available places full goes to selected 28 again, and the shield it
		// held is dropped, as the ground check shows.
		h.send(h.drop(class_1802.field_8833, 1), -5);
		assertEquals("1 minecraft:elytra", addon.method_5438(28).toString(), "slot 29 is past the available size");
		assertTrue(addon.method_5438(29).method_7960());
		assertTrue(h.server.level.all(class_1542.class).stream().anyMatch(e -> e.method_6983().toString().equals("1 minecraft:shield")));

		int resyncs = menu.fullResyncs;
		h.send(h.drop(class_1802.DIRT, 1), -2);
		assertEquals(resyncs + 1, menu.fullResyncs, "an Inventorio menu is resynced after the cursor changed");
	}

	@Test
	void backpackOffsetMovesTheOffhandAndArmourIndices() {
		Host h = new Host();
		// The main list grows to 45 and the backpack offset is 9, so offhand 40 becomes 49 and
		// head 39 becomes 48.
		h.player.resizeInventory(45);
		BackpackHelper.slotIndexOffset = 9;
		h.send(h.drop(class_1802.field_8255, 1), -5);
		assertEquals("1 minecraft:shield", h.slot(49).toString());
		h.send(h.drop(class_1802.IRON_HELMET, 1), -1);
		assertEquals("1 minecraft:iron_helmet", h.slot(48).toString());
	}

	@Test
	void stackLabelIsDrawnAndKey73TogglesThePickupFilter() {
		Host h = new Host();
		class_1542 diamonds = h.drop(class_1802.DIAMOND, 10);
		StxckUtil.setLabel(diamonds, "x3");
		h.openInventory();
		// The label set on the entity is drawn on row 0 at x 126 in #ffffff00.
		assertEquals(List.of("text 'x3' at 126,73 #ffffff00"), h.client.render(60, Host.rowY(0)).find("'x3'"));
		// Key 73 over the diamond row adds diamonds to the filter's blacklist, and a second press
		// removes them.
		h.client.pressKey(73);
		assertTrue(PickupFilterManager.BLACKLIST.contains(class_1802.DIAMOND));
		h.client.pressKey(73);
		assertFalse(PickupFilterManager.BLACKLIST.contains(class_1802.DIAMOND));
	}

	private static String panelOn(Host h, class_490 screen) {
		h.open(screen);
		// Record 1 of a frame is the panel's background fill, so its corners give the panel's
		// place.
		return h.client.render(0, 0).records.get(1);
	}

	@Test
	void panelClearsCuriosAndBackpackPanelsWhileTheRecipeBookIsHidden() {
		Host h = new Host();
		// The default left edge is 36; these screens move it to 10, 2 and 15 while keeping the 114
		// width.
		assertEquals("fill 10,52 to 124,218 #80000000", panelOn(h, new CuriosScreen(h.client.field_1724, false)));
		assertEquals("fill 2,52 to 116,218 #80000000", panelOn(h, new CuriosScreen(h.client.field_1724, true)));
		CuriosScreenV2 v2 = new CuriosScreenV2(h.client.field_1724, 20);
		assertEquals("fill 15,52 to 129,218 #80000000", panelOn(h, v2));
		v2.toggleRecipeBook();
		// Showing V2's recipe book moves the panel right to 113.
		assertEquals("fill 113,52 to 227,218 #80000000", h.client.render(0, 0).records.get(1));

		BackpackMenu menu = new BackpackMenu(h.player.method_31548());
		menu.backpackVisible = true;
		menu.backpackGuiX = 30;
		h.useMenu(menu);
		BackpackPlatform.equipped = new class_1799(BackpackItem.IRON_BACKPACK, 1);
		// With the backpack shown and an iron backpack worn, the panel ends at 119, left of the
		// backpack panel, which begins 30 left of container x 152.
		assertEquals("fill 5,52 to 119,218 #80000000", panelOn(h, new class_490(h.client.field_1724)));
	}

	@Test
	void inventorioScreenResetsTheBookBackgroundWidth() {
		Host h = new Host();
		InventorioScreen screen = h.open(new InventorioScreen(h.client.field_1724));
		screen.toggleRecipeBook();
		// Opening the book passes null once to the book's background-width setter.
		assertEquals(java.util.Arrays.asList((Integer) null), ((InventorioScreen.RecipeBook) screen.method_2659()).backgroundWidths);
	}
}
