/*
 * Drives the inventory screen with the nearby-items panel through whole frames: render() returns
 * the draw records of one frame for a pointer position, and wheel, press, release and key calls go
 * to the screen afterwards. Presses are preceded by a render at the same point, matching the
 * game's order, and Host.now sets the clock that the hover delays read.
 */
package sheeta.lootselect;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_156;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_490;
import net.minecraft.class_507;
import org.junit.jupiter.api.Test;
import sheeta.lootselect.mixin.client.RecipeBookComponentAccessor;

/**
 * The nearby-items panel through the client mixins on the stand-in InventoryScreen. At the default
 * window (480 x 270) the container is at 152,52 and the panel at 36,52, 114 wide; rows start at y 68.
 */
class ClientPanelTest {
	/**
	 * find matches anywhere in a record, so this keeps only the records that begin with 'item '
	 * and drops the ones that merely mention it.
	 */
	private static List<String> items(class_332 frame) {
		return frame.find("item ").stream().filter(r -> r.startsWith("item ")).toList();
	}

	@Test
	void panelDrawsSortedTruncatedRowsSwitchesScrollbarAndBubble() {
		Host h = new Host();
		h.drop(class_1802.DIAMOND, 10);
		h.drop(class_1802.field_8288, 1);
		h.drop(class_1802.DIRT, 3);
		h.openInventory();
		class_332 frame = h.client.render(0, 0);
		// Rows are not in drop order: the single totem comes first, then 3 dirt, then 10 diamonds,
		// each drawn at x 40 about 21 pixels below the one before.
		assertEquals(List.of("item 1 minecraft:totem_of_undying at 40,69", "item 3 minecraft:dirt at 40,91",
			"item 10 minecraft:diamond at 40,112"), items(frame));
		assertEquals(List.of("text 'Totem of Undy' at 60,73 #ffe0e0e0"), frame.find("Totem"));
		assertEquals(1, frame.find("text 'LootSelect' at 40,56").size());
		assertEquals(List.of("blit lootselect:textures/gui/compact_expanded.png at 123,56 to 128,63"), frame.find("blit"));
		assertEquals(List.of(), frame.find("fill 144,"), "no scrollbar for three rows");
		assertEquals(List.of(), frame.find("Made by"));

		// Each drop is its own entity, so five more dirt make eight rows; seven are drawn and the
		// scrollbar fill at x 144 appears.
		for (int i = 0; i < 5; i++) h.drop(class_1802.DIRT, 1);
		frame = h.client.render(105, 60);
		assertEquals(7, items(frame).size());
		assertEquals(1, frame.find("fill 144,").size());
		assertEquals(1, frame.find("text 'Made by '").size());
	}

	@Test
	void tooltipsAfterTheDelayAndNoItemTooltipWhileCarrying() {
		Host h = new Host();
		h.drop(class_1802.DIAMOND, 10);
		h.openInventory();
		// The first hovered frame at 1000 only starts the wait, so it shows no tooltip; the frame
		// at 1500 does.
		Host.now = 1000;
		assertEquals(List.of(), h.client.render(60, Host.rowY(0)).find("tooltip"));
		Host.now = 1500;
		assertEquals(List.of("item tooltip 'Diamond' at 60,77"), h.client.render(60, Host.rowY(0)).find("tooltip"));
		h.player.field_7512.method_34254(new class_1799(class_1802.DIRT, 1));
		assertEquals(List.of(), h.client.render(60, Host.rowY(0)).find("tooltip"));

		// The auto-pickup switch at 140,60 and the compact button at 125,60 wait the same way:
		// hover on one frame, then the tooltip shows on a frame 500 later.
		h.client.render(140, 60);
		Host.now = 2000;
		assertEquals(List.of("tooltip 'Auto-pickup' at 140,60"), h.client.render(140, 60).find("tooltip"));
		h.client.render(125, 60);
		Host.now = 2500;
		assertEquals(List.of("tooltip 'Compact view' at 125,60"), h.client.render(125, 60).find("tooltip"));

		LootSelectClient.lootselect$setCompactModeEnabled(true);
		h.player.field_7512.method_34254(class_1799.field_8037);
		// Rendering at 0,0 ends the last hover; in compact mode the next frame over a row, at x
		// 130 inside the 118..150 strip, already shows the item tooltip, with no wait.
		h.client.render(0, 0);
		assertEquals(1, h.client.render(130, Host.rowY(0)).find("item tooltip").size());
	}

	@Test
	void wheelDragAndPinnedRow() {
		Host h = new Host();
		class_490 screen = h.openInventory();
		for (int i = 0; i < 9; i++) h.drop(class_1802.DIAMOND, i + 1);
		h.client.render(0, 0);
		// Wheel -1 inside the panel scrolls one row down, so the first row becomes the 2-diamond
		// stack.
		assertTrue(screen.method_25401(60, 100, -1));
		assertEquals("item 2 minecraft:diamond at 40,69", items(h.client.render(0, 0)).get(0));
		assertFalse(screen.method_25401(300, 100, -1), "the wheel outside the panel is not taken");

		// A press on the scrollbar at x 145, then a render with the pointer at y 260, drags to the
		// end: nine rows with seven shown puts the 3-diamond row first.
		assertTrue(screen.method_25402(145, 70, 0));
		assertEquals("item 3 minecraft:diamond at 40,69", items(h.client.render(145, 260)).get(0));
		assertTrue(screen.method_25406(145, 260, 0));

		screen.method_25401(60, 100, 1);
		screen.method_25401(60, 100, 1);
		// The pointer rests on row 2, which holds 3 diamonds after two wheel steps back to the
		// top; that stack keeps its row when a new shield entity joins the list.
		h.client.render(60, Host.rowY(2));
		h.drop(class_1802.field_8255, 1);
		List<String> rows = items(h.client.render(60, Host.rowY(2)));
		assertTrue(rows.get(2).startsWith("item 3 minecraft:diamond"), rows.toString());
	}

	/** As the game does: a frame is rendered under the pointer before the press reaches the screen. */
	private static boolean click(Host h, class_490 screen, int x, int y, int button) {
		h.client.render(x, y);
		return screen.method_25402(x, y, button);
	}

	@Test
	void rowActionsSendTheirSlotCodesAndSwallowTheRelease() {
		Host h = new Host();
		class_490 screen = h.openInventory();
		class_1542 pearls = h.drop(class_1802.ENDER_PEARL, 5);
		// Button 1 takes half of 5 pearls, rounded up to 3; its release is swallowed once, and the
		// next release is not.
		assertTrue(click(h, screen, 60, Host.rowY(0), 1));
		assertEquals(3, h.player.field_7512.method_34255().method_7947());
		assertTrue(screen.method_25406(60, Host.rowY(0), 1));
		assertFalse(screen.method_25406(60, Host.rowY(0), 1));
		assertTrue(click(h, screen, 60, Host.rowY(0), 0));
		assertEquals(5, h.player.field_7512.method_34255().method_7947());
		assertTrue(pearls.method_6983().method_7960());
		h.player.field_7512.method_34254(class_1799.field_8037);

		h.drop(class_1802.DIAMOND, 10);
		// Holding key 340 with button 0 auto-places: the 10 diamonds go to slot 9.
		class_3675.HELD.add(340);
		click(h, screen, 60, Host.rowY(0), 0);
		assertEquals("10 minecraft:diamond", h.slot(9).toString());
		class_3675.HELD.clear();

		class_1542 dirt = h.drop(class_1802.DIRT, 3);
		click(h, screen, 60, Host.rowY(0), 2);
		assertTrue(dirt.method_31481());

		h.drop(class_1802.DIAMOND, 20);
		h.client.render(60, Host.rowY(0));
		class_3675.HELD.add(341);
		h.client.pressKey(51);
		assertEquals("20 minecraft:diamond", h.slot(2).toString());
		class_3675.HELD.clear();

		h.drop(class_1802.field_8255, 1);
		h.client.render(60, Host.rowY(0));
		h.client.pressKey(70);
		assertEquals("1 minecraft:shield", h.slot(40).toString());
	}

	@Test
	void switchesTitleAuthorAndDropWhileCarrying() throws Exception {
		Host h = new Host();
		class_490 screen = h.openInventory();
		assertTrue(click(h, screen, 138, 58, 0));
		assertFalse(LootSelectAutoPickup.isVanillaAutoPickupEnabled(h.player));

		List<String> opened = class_156.method_668().opened;
		click(h, screen, 45, 58, 0);
		assertEquals("https://modrinth.com/mod/lootselect", opened.get(opened.size() - 1));

		h.client.render(105, 60);
		String[] at = h.client.render(105, 60).find("'ModAuthor'").get(0).split(" at ")[1].split(" ")[0].split(",");
		int x = Integer.parseInt(at[0]);
		int y = Integer.parseInt(at[1]);
		assertTrue(click(h, screen, x, y, 0));
		assertEquals("https://author.example/links", opened.get(opened.size() - 1));

		h.client.render(0, 0);
		h.player.field_7512.method_34254(new class_1799(class_1802.DIRT, 4));
		// A click on empty panel space below the rows while carrying drops the cursor stack as a
		// new ground entity.
		assertTrue(click(h, screen, 60, 200, 0));
		assertTrue(h.player.field_7512.method_34255().method_7960());
		assertEquals("4 minecraft:dirt", h.server.level.all(class_1542.class).get(0).method_6983().toString());

		assertTrue(click(h, screen, 125, 58, 0));
		assertTrue(LootSelectClient.lootselect$isCompactModeEnabled());
		class_332 compact = h.client.render(0, 0);
		assertEquals(1, compact.find("compact_collapsed.png at 123,56").size());
		assertEquals("fill 118,52 to 150,218 #80000000", compact.records.get(1));
		Path config = FabricLoader.getInstance().getConfigDir().resolve("lootselect-client.properties");
		assertTrue(Files.readString(config).contains("compactModeEnabled=true"));

		LootSelectClient.lootselect$setCompactModeEnabled(false);
		Files.writeString(config, "compactModeEnabled=true\n");
		// The flag is cleared and client init runs again, so a true result must come from the
		// properties file.
		new LootSelectClient().onInitializeClient();
		assertTrue(LootSelectClient.lootselect$isCompactModeEnabled());
	}

	@Test
	void recipeBookIsShiftedByThePanelAndRelaidOutOnCompact() {
		Host h = new Host();
		class_490 screen = h.openInventory();
		screen.toggleRecipeBook();
		class_507 book = screen.method_2659();
		RecipeBookComponentAccessor accessor = (RecipeBookComponentAccessor) book;
		// The book's x offset grows by 116: the 114-pixel panel plus a 2-pixel gap.
		assertEquals(86 + 116, accessor.lootselect$getXOffset());
		assertTrue(book.method_2604());
		assertEquals(229, screen.leftPos());
		// method_2598 reports a press outside; x 29, left of the book, still counts as inside
		// through the widened strip, while y 250, below the 166-high container, is outside.
		assertFalse(book.method_2598(29, 100, 229, 52, 176, 166, 0), "a click on the widened strip is inside");
		assertTrue(book.method_2598(29, 250, 229, 52, 176, 166, 0));

		// The compact button moves with the container: 125 plus the 77-pixel shift of leftPos from
		// 152 to 229 gives 202.
		assertTrue(click(h, screen, 202, 58, 0));
		assertEquals(86 + 34, accessor.lootselect$getXOffset());
		// In compact mode the offset is 34, the 32-pixel strip plus the gap, and the screen is
		// rebuilt once.
		assertEquals(1, screen.rebuilds);
	}
}
