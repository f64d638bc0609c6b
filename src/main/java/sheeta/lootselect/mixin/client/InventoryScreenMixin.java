/*
 * Adds a side panel to a container screen that lists the item entities the player can currently
 * touch, with header controls (title link, info dots with a text bubble, a compact-mode toggle and
 * an auto-pickup toggle), a scrollable row list and delayed tooltips. Each render pass rebuilds
 * the list and stores the visible entries, scroll offset, hovered row and pinned entity in
 * instance fields. The scroll, click, release and key handlers then act on that stored state, so
 * they always refer to what was last drawn. Layout helpers are shared by rendering and click
 * handling so hit areas match the drawn boxes. Other mods' screens, backpacks and stack labels are
 * reached by reflection, and any lookup failure falls back to an empty string, false or zero.
 */
package sheeta.lootselect.mixin.client;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_156;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_507;
import net.minecraft.class_518;
import net.minecraft.class_5481;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import sheeta.lootselect.LootSelectClient;
import sheeta.lootselect.LootSelectConstants;
import sheeta.lootselect.LootSelectPickupLogic;
import sheeta.lootselect.client.LootSelectScrollHandler;
import sheeta.lootselect.network.SetAutoPickupEnabledPayload;
import sheeta.lootselect.network.SwapNearbyItemPayload;

/**
 * Merged into class_465, so every field below exists once per screen instance and starts fresh
 * with each new screen object; implementing LootSelectScrollHandler is what exposes
 * lootselect$handleMouseScrolled to scroll dispatch.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_465.class)
public abstract class InventoryScreenMixin<T extends class_1703> implements LootSelectScrollHandler {
	private static final int ROW_HEIGHT = 20;
    /**
     * Scaled text helpers draw at position/scale inside a pose scaled by this value, so text lands
     * at the requested screen point for any scale; at 1.0 the divisions and multiplications have
     * no effect.
     */
    private static final float INFO_TEXT_SCALE = 1.0f;
    /**
     * Three dots of DOT_SIZE separated by DOT_GAP span 3*2 + 2*2 = 10 pixels, which matches the
     * 10-pixel-wide hover box used for the dots.
     */
    private static final int DOT_SIZE = 2;
    private static final int DOT_GAP = 2;
    /**
     * The toggle's hover and click box adds 2 pixels on each side, so the 15x9 switch reacts over
     * a 19x13 area.
     */
    private static final int AUTO_PICKUP_TOGGLE_WIDTH = 15;
    private static final int AUTO_PICKUP_TOGGLE_HEIGHT = 9;
    /**
     * The 10x14 icon texture is drawn at half scale, giving 5x7 pixels centred in a 9-pixel slot:
     * renderX = x + (9-5)/2 = x+2 and renderY = y + (9-7)/2 = y+1, because the vertical centring
     * also uses COMPACT_TOGGLE_WIDTH.
     */
    private static final int COMPACT_TOGGLE_WIDTH = 9;
    private static final int COMPACT_BUTTON_GAP = 2;
    /**
     * List width in compact mode, where names are hidden and only icons and count labels remain;
     * the normal width is 106, returned by betterItemPicker$getListWidth.
     */
    private static final int COMPACT_LIST_WIDTH = 24;
    private static final int COMPACT_ICON_WIDTH = 10;
    private static final int COMPACT_ICON_HEIGHT = 14;
    /**
     * Colours are ARGB with a full alpha byte; COLOR_LINK marks the hovered title and the author
     * name as clickable.
     */
    private static final int COLOR_GRAY = 0xFF5C5C5C;
    private static final int COLOR_LINK = 0xFF82C7FF;
    private static final int COLOR_WHITE = 0xFFFFFFFF;
    /**
     * The collapsed icon is shown while compact mode is on and the expanded icon while it is off.
     */
    private static final class_2960 COMPACT_COLLAPSED_ICON =
        new class_2960("lootselect", "textures/gui/compact_collapsed.png");
    private static final class_2960 COMPACT_EXPANDED_ICON =
        new class_2960("lootselect", "textures/gui/compact_expanded.png");
    /**
     * Description text wraps at (185 - 2*5) / INFO_TEXT_SCALE = 175 pixels; the same figure is
     * computed in render, in mouseClicked and in betterItemPicker$calculateBubbleHeight, so all
     * three must agree.
     */
    private static final int INFO_BUBBLE_WIDTH = 185;
    private static final int INFO_BUBBLE_HEIGHT = 48;
    private static final String PANEL_TITLE = "LootSelect";
    /**
     * Translation keys resolved through class_2561.method_43471 each time they are used, so the
     * text follows the current language.
     */
    private static final String INFO_DESC_KEY = "text.lootselect.info_desc";
    private static final String INFO_AUTHOR_PREFIX_KEY = "text.lootselect.info_author_prefix";
    private static final String AUTO_PICKUP_TOOLTIP_KEY = "text.lootselect.auto_pickup_tooltip";
    private static final String COMPACT_TOOLTIP_MINIMIZE_KEY = "text.lootselect.compact_tooltip_minimize";
    private static final String COMPACT_TOOLTIP_MAXIMIZE_KEY = "text.lootselect.compact_tooltip_maximize";
    private static final String INFO_AUTHOR_NAME = "ModAuthor";
    private static final String INFO_AUTHOR_URL = "https://author.example/links";
    private static final String MODRINTH_URL = "https://modrinth.com/mod/lootselect";
    /**
     * Delay before the toggle tooltips appear, and before the item tooltip appears outside compact
     * mode.
     */
    private static final long TOOLTIP_DELAY_MS = 500L;
    private static final int HOVER_PIN_MARGIN = 1;
    /**
     * The title is drawn 4 pixels in from the panel's top-left corner, and the dots begin
     * HEADER_DOTS_GAP pixels after the title's measured width.
     */
    private static final int HEADER_TEXT_X_OFFSET = 4;
    private static final int HEADER_TEXT_Y_OFFSET = 4;
    private static final int HEADER_DOTS_GAP = 4;
    /**
     * Sorts first by the int that class_1792.method_7880 gives for each stack's item, then by
     * entity id, so entries of the same item sit together and ties never swap between frames.
     */
    private static final Comparator<class_1542> NEARBY_ITEM_ORDER =
        Comparator.comparingInt((class_1542 e) -> class_1792.method_7880(e.method_6983().method_7909()))
            .thenComparingInt(class_1297::method_5628);

    // 状态缓存
    private static Method betterItemPicker$stxckLabelMethod = null;
    /**
     * Both fields are static, so the reflective search for a stack-label method runs at most once
     * for all screen instances; the flag is set even when nothing is found, and the cached null
     * then makes every later lookup return an empty label.
     */
    private static boolean betterItemPicker$stxckLabelMethodSearched = false;

    /**
     * field_2776 and field_2800 serve as the container's left and top in screen space: the render
     * hook translates by their negatives, and the panel is placed from them. field_2797 is the
     * container whose method_34255 is checked for a carried stack.
     */
    @Shadow protected int field_2776;
    @Shadow protected int field_2800;
    @Shadow protected T field_2797;

    /**
     * Used as the panel's height and as the bottom limit of every panel hit test.
     */
    @Shadow
    protected int field_2779;

    /**
     * Passed to the recipe book accessor when the screen's left edge is recomputed after compact
     * mode changes.
     */
    @Shadow
    protected int field_2792;

    /**
     * Read only when a backpack preview is visible, to take the stack from its method_7677.
     */
    @Shadow
	protected class_1735 field_2787;

    /**
     * Snapshot from the last render pass; scrolling, clicks and keys index into it, so a stored
     * index always refers to a row that was drawn. It is reset to an empty list when there is no
     * player or level and when player.method_7337() is true.
     */
    private List<NearbyItemEntry> betterItemPicker$visibleEntries = List.of();
    /**
     * List index of the top visible row. It is clamped to [0, max(0, size - 7)] during render, and
     * the scroll handler clamps it as well.
     */
    private int betterItemPicker$scrollOffset = 0;
    /**
     * While dragging, the grab offset is the pointer's distance from the thumb top, so the thumb
     * keeps that offset under the pointer.
     */
    private boolean betterItemPicker$isScrolling = false;
    private int betterItemPicker$scrollGrabOffset = 0;
    /**
     * Kept open while the pointer stays on the dots or inside the bubble's hover box, and closed
     * otherwise; compact-mode toggling also closes it.
     */
    private boolean betterItemPicker$infoOpen = false;
    /**
     * Set when a press is handled here, so the matching release is also swallowed and the
     * underlying screen never sees a release without its press.
     */
    private boolean betterItemPicker$consumeNextLeftRelease = false;
    private boolean betterItemPicker$consumeNextMiddleRelease = false;
    private boolean betterItemPicker$consumeNextRightRelease = false;
    /**
     * Hovered list index (not visual slot) or -1, the time the hover began in milliseconds or -1,
     * and the hovered stack (class_1799.field_8037 when none). The key handler and tooltip hook
     * read these.
     */
    private int betterItemPicker$hoveredIndex = -1;
    private long betterItemPicker$hoverStartMs = -1;
    private class_1799 betterItemPicker$hoveredStack = class_1799.field_8037;

    /**
     * The start time is set only on the frame where hovering begins and reset to -1 when it ends,
     * so the tooltip delay counts from first contact.
     */
    private boolean betterItemPicker$toggleHovered = false;
    private long betterItemPicker$toggleHoverStartMs = -1;

    private boolean betterItemPicker$compactToggleHovered = false;
    private long betterItemPicker$compactToggleHoverStartMs = -1;
    /**
     * Copied from LootSelectClient on every frame and written back when the toggle is clicked.
     */
    private boolean betterItemPicker$compactMode = false;
    /**
     * Keeps the hovered entity at the same visual slot when the list changes under the pointer.
     * For example, with the entity pinned at slot 2 and now at list index 9, render sets
     * scrollOffset to 7 before clamping.
     */
    private int betterItemPicker$pinnedEntityId = -1;
    private int betterItemPicker$pinnedVisualSlot = -1;

    // 在标签渲染之后，以屏幕坐标绘制附近物品面板
    @Inject(
        method = "render",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screens/inventory/AbstractContainerScreen;renderLabels(Lnet/minecraft/client/gui/GuiGraphics;II)V", shift = At.Shift.AFTER)
    )
    private void betterItemPicker$renderNearbyItems(class_332 graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        graphics.method_51448().method_22903(); // Push Pose
        graphics.method_51448().method_46416(-(float)this.field_2776, -(float)this.field_2800, 0); // 坐标转换：GUI -> Screen

        // The finally block pops the pose even if drawing throws, so the matrix stack stays
        // balanced for the rest of the screen's render.
        try {
            betterItemPicker$renderNearbyItemsInScreenSpace(graphics, mouseX, mouseY, delta);
        } finally {
            graphics.method_51448().method_22909(); // Pop Pose
        }
    }

    /**
     * Runs once per frame in this order: refresh the list, restore the pin, lay out and draw the
     * header, update hover states, draw the bubble, rows and scrollbar, then record the hovered
     * row and pin. The pin must be restored before the clamp and row loop so the offset it sets is
     * the one that gets drawn.
     */
    private void betterItemPicker$renderNearbyItemsInScreenSpace(class_332 graphics, int mouseX, int mouseY, float delta) {
        this.betterItemPicker$ensureStateInitialized();
        class_310 minecraft = class_310.method_1551();
        class_746 player = minecraft.field_1724;
        class_638 level = minecraft.field_1687;

        // Without a player or level the list is emptied, so the input handlers see no rows and
        // fall through to the screen's own behaviour.
        if (player == null || level == null) {
			this.betterItemPicker$visibleEntries = List.of();
			this.betterItemPicker$scrollOffset = 0;
			return;
        }
        // When player.method_7337() is true, nothing is drawn and every hover timer and pin is
        // cleared, so no tooltip or pin survives into a later frame; the input handlers test the
        // same call and return early.
        if (player.method_7337()) {
            this.betterItemPicker$visibleEntries = List.of();
            this.betterItemPicker$scrollOffset = 0;
            this.betterItemPicker$hoveredIndex = -1;
            this.betterItemPicker$hoveredStack = class_1799.field_8037;
            this.betterItemPicker$hoverStartMs = -1;
            this.betterItemPicker$toggleHovered = false;
            this.betterItemPicker$toggleHoverStartMs = -1;
            this.betterItemPicker$compactToggleHovered = false;
            this.betterItemPicker$compactToggleHoverStartMs = -1;
            this.betterItemPicker$pinnedEntityId = -1;
            this.betterItemPicker$pinnedVisualSlot = -1;
            return;
        }
        this.betterItemPicker$compactMode = LootSelectClient.lootselect$isCompactModeEnabled();

        // Rebuilt every frame, so rows appear and disappear as items enter or leave reach or get
        // picked up.
        List<NearbyItemEntry> nearbyItems = getNearbyPickupItems(level, player);
		this.betterItemPicker$visibleEntries = nearbyItems;

        // Finds the pinned entity's new list index and shifts the offset so the entity stays in
        // its visual slot; for example, slot 3 and new index 5 give offset 2. If the entity is
        // gone, the pin is cleared. An offset that goes negative or too large is fixed by the
        // clamp further down.
        if (this.betterItemPicker$pinnedEntityId >= 0 && !nearbyItems.isEmpty()) {
            int pinnedListIndex = -1;
            for (int i = 0; i < nearbyItems.size(); i++) {
                if (nearbyItems.get(i).entityId() == this.betterItemPicker$pinnedEntityId) {
                    pinnedListIndex = i;
                    break;
                }
            }
            if (pinnedListIndex >= 0) {
                this.betterItemPicker$scrollOffset = pinnedListIndex - this.betterItemPicker$pinnedVisualSlot;
            } else {
                this.betterItemPicker$pinnedEntityId = -1;
                this.betterItemPicker$pinnedVisualSlot = -1;
            }
        }

        class_327 font = minecraft.field_1772;
        int listWidth = betterItemPicker$getListWidth();
        int totalPanelWidth = betterItemPicker$getTotalPanelWidth();
        int panelX = betterItemPicker$getPanelX(totalPanelWidth);
        int panelY = this.field_2800;
        int availableHeight = this.field_2779;
        int listRight = panelX + listWidth;
        // The scrollbar column starts 2 pixels to the right of the list.
        int scrollBarX = listRight + 2;

        int[] titleBounds = betterItemPicker$getTitleBounds(font, panelX, panelY);
        // The title is only drawn outside compact mode, so it can only be hovered and coloured as
        // a link there.
        boolean hoverTitle = !this.betterItemPicker$compactMode
            && betterItemPicker$isPointInRect(mouseX, mouseY, titleBounds[0], titleBounds[1], titleBounds[2], titleBounds[3]);

        graphics.method_25294(panelX, panelY, panelX + totalPanelWidth, panelY + availableHeight, 0x80000000);
        if (!this.betterItemPicker$compactMode) {
            graphics.method_51439(font, class_2561.method_43470(PANEL_TITLE), panelX + HEADER_TEXT_X_OFFSET, panelY + HEADER_TEXT_Y_OFFSET, hoverTitle ? COLOR_LINK : COLOR_WHITE, false);
        }

        // The array holds dots X/Y at indices 0 and 1, bubble X at 2, compact toggle X/Y at 4 and
        // 5, and auto-pickup toggle X/Y at 6 and 7; mouseClicked reads the same indices.
        int[] infoLayout = betterItemPicker$getInfoLayout(minecraft, panelX, panelY, listRight, totalPanelWidth);
        int dotsX = infoLayout[0];
        int dotsY = infoLayout[1];
        int bubbleX = infoLayout[2];
        int compactToggleX = infoLayout[4];
        int compactToggleY = infoLayout[5];
        int toggleX = infoLayout[6];
        int toggleY = infoLayout[7];
        int bubbleHeight = betterItemPicker$calculateBubbleHeight(font);
        int bubbleY = betterItemPicker$adjustBubbleYPosition(minecraft, panelY, bubbleHeight);

        int[] compactToggleBounds = betterItemPicker$getCompactToggleBounds(compactToggleX, compactToggleY);
        // These are the same enlarged rectangles mouseClicked tests, so hover feedback, tooltips
        // and clicks cover identical areas.
        boolean hoverCompactToggle = betterItemPicker$isPointInRect(mouseX, mouseY,
            compactToggleBounds[0] - 2, compactToggleBounds[1] - 2, compactToggleBounds[2] + 4, compactToggleBounds[3] + 4);
        boolean hoverToggle = betterItemPicker$isPointInRect(mouseX, mouseY, toggleX - 2, toggleY - 2, AUTO_PICKUP_TOGGLE_WIDTH + 4, AUTO_PICKUP_TOGGLE_HEIGHT + 4);
        // The dots box starts 4 pixels above the 2-pixel dot row and is 10x10, so it also covers
        // the space just above and below the dots.
        boolean hoverDots = !this.betterItemPicker$compactMode
            && betterItemPicker$isPointInRect(mouseX, mouseY, dotsX, dotsY - 4, 10, 10);

		int[] bubbleHoverBox = betterItemPicker$getBubbleHoverBox(bubbleX, bubbleY, bubbleHeight, dotsY);
        // The bubble's hover box reaches down to the dots' top edge. This lets the pointer move
        // from the dots into the bubble without the info closing.
        boolean hoverBubbleExpanded = this.betterItemPicker$infoOpen
            && betterItemPicker$isPointInRect(mouseX, mouseY, bubbleHoverBox[0], bubbleHoverBox[1], bubbleHoverBox[2], bubbleHoverBox[3]);

        // Hovering the dots opens the info; otherwise it stays open only while the pointer is
        // inside the bubble's hover box.
        if (hoverDots) this.betterItemPicker$infoOpen = true;
        else if (!hoverBubbleExpanded) this.betterItemPicker$infoOpen = false;
        boolean showInfo = this.betterItemPicker$infoOpen;

        if (hoverToggle != this.betterItemPicker$toggleHovered) {
			this.betterItemPicker$toggleHovered = hoverToggle;
			this.betterItemPicker$toggleHoverStartMs = hoverToggle ? class_156.method_658() : -1L;
        }

        if (hoverCompactToggle != this.betterItemPicker$compactToggleHovered) {
			this.betterItemPicker$compactToggleHovered = hoverCompactToggle;
			this.betterItemPicker$compactToggleHoverStartMs = hoverCompactToggle ? class_156.method_658() : -1L;
        }

        // The dots are drawn white while the info is open and light grey otherwise.
        betterItemPicker$drawCompactToggle(graphics, compactToggleX, compactToggleY, this.betterItemPicker$compactMode);
        betterItemPicker$drawAutoPickupToggle(graphics, toggleX, toggleY, LootSelectClient.lootselect$isVanillaAutoPickupEnabled());
        if (!this.betterItemPicker$compactMode) {
            betterItemPicker$drawInfoDots(graphics, dotsX, dotsY, showInfo ? COLOR_WHITE : 0xFFB0B0B0);
        }

        // Wrapped description lines are 10 pixels apart with 2 extra pixels before the author
        // line, and the author name starts right after the prefix's measured width. mouseClicked
        // repeats this arithmetic to find the name's hit box, so both must change together.
        if (!this.betterItemPicker$compactMode && showInfo) {
            int padding = 5;
            int lineSpacing = 10;
            int maxTextWidth = (int) ((INFO_BUBBLE_WIDTH - padding * 2) / INFO_TEXT_SCALE);

            class_2561 infoDesc = class_2561.method_43471(INFO_DESC_KEY);
            class_2561 infoAuthorPrefix = class_2561.method_43471(INFO_AUTHOR_PREFIX_KEY);
            List<class_5481> wrappedLines = font.method_1728(infoDesc, maxTextWidth);

            graphics.method_25294(bubbleX, bubbleY, bubbleX + INFO_BUBBLE_WIDTH, bubbleY + bubbleHeight, 0x80000000);

            int tx = bubbleX + padding;
            int currentY = bubbleY + padding;
            for (class_5481 line : wrappedLines) {
                betterItemPicker$drawScaledFormattedString(graphics, font, line, tx, currentY, 0xFFD8D8D8, INFO_TEXT_SCALE);
                currentY += lineSpacing;
            }
            currentY += 2;
            betterItemPicker$drawScaledString(graphics, font, infoAuthorPrefix.getString(), tx, currentY, 0xFFAFAFAF, INFO_TEXT_SCALE);

            int authorNameX = tx + betterItemPicker$getScaledTextWidth(font, infoAuthorPrefix, INFO_TEXT_SCALE);
            betterItemPicker$drawScaledString(graphics, font, INFO_AUTHOR_NAME, authorNameX, currentY, COLOR_LINK, INFO_TEXT_SCALE);
        }

        int currentHoveredIndex = -1;
        class_1799 hoveredStack = class_1799.field_8037;

        if (!nearbyItems.isEmpty()) {
            // Rows start 16 pixels below the panel top, leaving room for the header.
            int listTop = panelY + 16;
            int listHeight = availableHeight - 16;

            int gap = 2;
            int maxVisibleRows = 7;
            int listBottomPadding = 2;
            // Seven rows always share the list height, whatever the entry count. With a height of
            // 166: listHeight = 150, itemAreaHeight = 150 - 2 - 12 = 136, giving about 19.43
            // pixels per row.
            int itemAreaHeight = listHeight - listBottomPadding - gap * (maxVisibleRows - 1);
            float itemHeightF = (float)itemAreaHeight / maxVisibleRows;

            int scrollPaddingBottom = 2;
            int scrollAreaHeight = listHeight - scrollPaddingBottom;
            int totalRows = nearbyItems.size();
            // For example, 10 entries give maxScroll 3, so list indices 3 to 9 are the last page.
            int maxScroll = Math.max(0, totalRows - maxVisibleRows);

            // While dragging, the thumb top follows the pointer minus the grab offset, clamped to
            // its travel, and is mapped to an offset. For example, scrollAreaHeight 148 and 10
            // rows give a thumb of max(10, 7*148/10) = 103 and a travel of 45; a thumb 30 pixels
            // down gives round(30/45*3) = 2.
            if (this.betterItemPicker$isScrolling && maxScroll > 0) {
                int thumbHeight = Math.max(10, (maxVisibleRows * scrollAreaHeight) / totalRows);
                int thumbTravel = Math.max(1, scrollAreaHeight - thumbHeight);
                int minThumbY = listTop;
                int maxThumbY = listTop + thumbTravel;
                int targetThumbY = mouseY - this.betterItemPicker$scrollGrabOffset;
                targetThumbY = Math.max(minThumbY, Math.min(targetThumbY, maxThumbY));
                float t = (float)(targetThumbY - minThumbY) / thumbTravel;
				this.betterItemPicker$scrollOffset = Math.round(t * maxScroll);
            }
			// Runs after dragging and pin restore, and also handles a list that shrank since the
			// last frame.
			this.betterItemPicker$scrollOffset = Math.max(0, Math.min(this.betterItemPicker$scrollOffset, maxScroll));

            // Rows are clipped between the region opened by method_44379 and the one closed by
            // method_44380 after the loop, so names and labels cannot spill past the list's right
            // edge or the panel's bottom.
            graphics.method_44379(panelX, listTop, listRight, panelY + availableHeight);

            for (int i = this.betterItemPicker$scrollOffset; i < Math.min(totalRows, this.betterItemPicker$scrollOffset + maxVisibleRows); i++) {
                NearbyItemEntry entry = nearbyItems.get(i);
                class_1799 stack = entry.stack();
                int visualIndex = i - this.betterItemPicker$scrollOffset;

                int rowY = betterItemPicker$getRowTop(listTop, visualIndex, gap, itemHeightF);
                int rowBottom = betterItemPicker$getRowBottom(listTop, visualIndex, gap, itemHeightF);
                int itemHeight = rowBottom - rowY;
                int itemStartX = panelX + 2;

                graphics.method_25294(itemStartX, rowY, listRight, rowY + itemHeight, 0x50505050);

                // The vertical test is half-open like getListRowAt's, so a pointer on a shared row
                // edge hits only one row; the right edge is inclusive, matching getListRowAt's x
                // test.
                boolean isHovered = (mouseX >= itemStartX && mouseX <= listRight && mouseY >= rowY && mouseY < rowBottom);
                if (isHovered) {
                    graphics.method_25294(itemStartX, rowY, listRight, rowBottom, 0x30FFFFFF);
                    currentHoveredIndex = i;
                    hoveredStack = stack;
                }

                // Centres a 16-pixel item icon within the row's rounded height.
                int itemRenderY = rowY + (itemHeight - 16) / 2;
                graphics.method_51427(stack, itemStartX + 2, itemRenderY);
                graphics.method_51431(font, stack, itemStartX + 2, itemRenderY);

                // The label comes from the live entity looked up by id. If the entity is no longer
                // present, betterItemPicker$getStxckLabel gets a non-class_1542 value and returns
                // an empty label.
                class_1297 itemEntity = level.method_8469(entry.entityId());
                String stxckLabel = betterItemPicker$getStxckLabel(itemEntity);

                if (this.betterItemPicker$compactMode) {
                    if (!stxckLabel.isEmpty()) {
                        // Compact mode strips one trailing "x" from the label (for example "64x"
                        // becomes "64") and draws it over the icon with a dark copy 1 pixel
                        // down-right. The 200 z offset lifts it above the item render.
                        String compactLabel = stxckLabel.replaceAll("x$", "");
                        graphics.method_51448().method_22903();
                        graphics.method_51448().method_46416(0.0F, 0.0F, 200.0F);
                        graphics.method_51433(font, compactLabel, itemStartX + 3, itemRenderY + 1, 0xFF3E3E3E, false);
                        graphics.method_51433(font, compactLabel, itemStartX + 2, itemRenderY, 0xFFFFFF00, false);
                        graphics.method_51448().method_22909();
                    }
                } else {
                    // The name is truncated to whatever width the right-aligned label and 4 pixels
                    // of spacing leave. The normal width gives availableWidth = 106 - 24 - 4 = 78,
                    // so a 12-pixel label leaves 62 pixels for the name.
                    int textY = rowY + (itemHeight - 8) / 2;
                    int textX = itemStartX + 22;
                    int availableWidth = listRight - textX - 4;
                    if (!stxckLabel.isEmpty()) {
                        int labelWidth = font.method_1727(stxckLabel);
                        int spacing = 4;
                        int nameMaxWidth = availableWidth - labelWidth - spacing;
                        String truncatedName = font.method_27523(stack.method_7964().getString(), nameMaxWidth);
                        graphics.method_51433(font, truncatedName, textX, textY, 0xFFE0E0E0, false);
                        int labelX = listRight - labelWidth - 4;
                        graphics.method_51448().method_22903();
                        graphics.method_51448().method_46416(0.0F, 0.0F, 200.0F);
                        graphics.method_51433(font, stxckLabel, labelX, textY, 0xFFFFFF00, false);
                        graphics.method_51448().method_22909();
                    } else {
                        String displayName = font.method_27523(stack.method_7964().getString(), availableWidth);
                        graphics.method_51433(font, displayName, textX, textY, 0xFFE0E0E0, false);
                    }
                }
            }
            graphics.method_44380();
            // maxScroll is at least 1 whenever this branch runs, so the thumb position divides by
            // a positive number; the thumb height and travel match the drag code above.
            if (totalRows > maxVisibleRows) {
                int thumbHeight = Math.max(10, (maxVisibleRows * scrollAreaHeight) / totalRows);
                int thumbY = listTop + (scrollAreaHeight - thumbHeight) * this.betterItemPicker$scrollOffset / maxScroll;
                graphics.method_25294(scrollBarX, thumbY, scrollBarX + LootSelectConstants.SCROLLBAR_WIDTH, thumbY + thumbHeight, 0x30FFFFFF);
            }
        }

        int currentHoveredEntityId = currentHoveredIndex >= 0 && currentHoveredIndex < nearbyItems.size()
            ? nearbyItems.get(currentHoveredIndex).entityId()
            : -1;

        // On a change of hovered row, the tooltip timer restarts only if the entity differs from
        // the pinned one. A reshuffled list that puts the same entity under the pointer at a new
        // index therefore does not reset the delay. The pin then follows the current hover, or
        // clears when the pointer leaves the rows.
        if (currentHoveredIndex != this.betterItemPicker$hoveredIndex) {
			this.betterItemPicker$hoveredIndex = currentHoveredIndex;
            if (currentHoveredEntityId != this.betterItemPicker$pinnedEntityId) {
			    this.betterItemPicker$hoverStartMs = currentHoveredEntityId >= 0 ? class_156.method_658() : -1L;
            }

            if (currentHoveredEntityId >= 0) {
			    this.betterItemPicker$pinnedEntityId = currentHoveredEntityId;
			    this.betterItemPicker$pinnedVisualSlot = currentHoveredIndex - this.betterItemPicker$scrollOffset;
            } else {
			    this.betterItemPicker$pinnedEntityId = -1;
			    this.betterItemPicker$pinnedVisualSlot = -1;
            }
        }
		// Stored every frame, so it becomes empty as soon as no row is hovered.
		this.betterItemPicker$hoveredStack = hoveredStack;
    }

    /**
     * Shows at most one tooltip per frame, checked in this order: compact toggle, auto-pickup
     * toggle, hovered row. Toggle tooltips wait TOOLTIP_DELAY_MS; the item tooltip waits too
     * except in compact mode, where names are hidden. The item tooltip is skipped while the
     * container reports a carried stack.
     */
    @Inject(method = "renderTooltip", at = @At("TAIL"))
    private void betterItemPicker$renderTooltip(class_332 graphics, int mouseX, int mouseY, CallbackInfo ci) {
        if (this.betterItemPicker$compactToggleHovered && this.betterItemPicker$compactToggleHoverStartMs >= 0
            && class_156.method_658() - this.betterItemPicker$compactToggleHoverStartMs >= TOOLTIP_DELAY_MS) {
            class_310 minecraft = class_310.method_1551();
            // The tooltip names the action a click would take: maximize while compact, minimize
            // otherwise.
            class_2561 tooltip = this.betterItemPicker$compactMode
                ? class_2561.method_43471(COMPACT_TOOLTIP_MAXIMIZE_KEY)
                : class_2561.method_43471(COMPACT_TOOLTIP_MINIMIZE_KEY);
            graphics.method_51438(minecraft.field_1772, tooltip, mouseX, mouseY);
            return;
        }

        if (this.betterItemPicker$toggleHovered && this.betterItemPicker$toggleHoverStartMs >= 0
            && class_156.method_658() - this.betterItemPicker$toggleHoverStartMs >= TOOLTIP_DELAY_MS) {
            class_310 minecraft = class_310.method_1551();
            graphics.method_51438(minecraft.field_1772, class_2561.method_43471(AUTO_PICKUP_TOOLTIP_KEY), mouseX, mouseY);
            return;
        }

        if (!this.betterItemPicker$hoveredStack.method_7960() && this.betterItemPicker$hoverStartMs >= 0) {
            if (!this.betterItemPicker$compactMode) {
                if (class_156.method_658() - this.betterItemPicker$hoverStartMs < TOOLTIP_DELAY_MS) return;
            }

            if (this.field_2797.method_34255().method_7960()) {
                class_310 minecraft = class_310.method_1551();
                graphics.method_51446(minecraft.field_1772, this.betterItemPicker$hoveredStack, mouseX, mouseY);
            }
        }
    }

    /**
     * Uses the entries and offset from the last render. The pointer must be anywhere inside the
     * full panel width and container height, and the list must have more than seven rows. Each
     * event moves exactly one row in the direction of scrollY's sign; a positive value lowers the
     * offset. Returns true only when the event was taken.
     */
    @Override
    public boolean lootselect$handleMouseScrolled(double mouseX, double mouseY, double scrollY) {
        this.betterItemPicker$ensureStateInitialized();
        class_310 minecraft = class_310.method_1551();
        if (minecraft.field_1724 != null && minecraft.field_1724.method_7337()) {
            return false;
        }
        if (this.betterItemPicker$visibleEntries.isEmpty()) return false;

        // 检测坐标
        int totalPanelWidth = betterItemPicker$getTotalPanelWidth();
        int panelX = betterItemPicker$getPanelX(totalPanelWidth);
        int panelY = this.field_2800;
        int panelHeight = this.field_2779;

        if (mouseX >= panelX && mouseX <= panelX + totalPanelWidth && mouseY >= panelY && mouseY <= panelY + panelHeight) {
            int totalRows = this.betterItemPicker$visibleEntries.size();
            int maxVisibleRows = 7;
            int maxScroll = Math.max(0, totalRows - maxVisibleRows);
            int scrollStep = (int)Math.signum(scrollY);
            if (scrollStep != 0 && totalRows > maxVisibleRows) {
                // When an entity is pinned, its visual slot is updated to match the new offset, so
                // the next render's pin restore keeps the scrolled position instead of snapping
                // back. For example, offset 2 scrolled up becomes 1, and an entity at index 4
                // moves to slot 3.
                if (this.betterItemPicker$pinnedEntityId >= 0) {
                    int pinnedListIndex = -1;
                    for (int i = 0; i < totalRows; i++) {
                        if (this.betterItemPicker$visibleEntries.get(i).entityId() == this.betterItemPicker$pinnedEntityId) {
                            pinnedListIndex = i;
                            break;
                        }
                    }
                    if (pinnedListIndex >= 0) {
                        this.betterItemPicker$scrollOffset -= scrollStep;
                        this.betterItemPicker$scrollOffset = Math.max(0, Math.min(this.betterItemPicker$scrollOffset, maxScroll));
                        this.betterItemPicker$pinnedVisualSlot = pinnedListIndex - this.betterItemPicker$scrollOffset;
                    }
                    return true;
                }

                this.betterItemPicker$scrollOffset -= scrollStep;
                this.betterItemPicker$scrollOffset = Math.max(0, Math.min(this.betterItemPicker$scrollOffset, maxScroll));
                return true;
            }
        }
        return false;
    }

    /**
     * Handles a press before the screen does, testing in this order: compact toggle, auto-pickup
     * toggle, title, then the list area when the pointer is off the info dots and bubble, else the
     * info area. Every handled press cancels the screen's own handling through setReturnValue.
     */
    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void betterItemPicker$mouseClicked(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        this.betterItemPicker$ensureStateInitialized();
        class_310 minecraft = class_310.method_1551();
        if (minecraft.field_1724 != null && minecraft.field_1724.method_7337()) {
            return;
        }

        // Clears any stale consume flag for this button, so only a press handled below can swallow
        // the next release.
        if (button == 0) this.betterItemPicker$consumeNextLeftRelease = false;
        else if (button == 1) this.betterItemPicker$consumeNextRightRelease = false;
        else if (button == 2) this.betterItemPicker$consumeNextMiddleRelease = false;

        int totalPanelWidth = betterItemPicker$getTotalPanelWidth();
        int panelX = betterItemPicker$getPanelX(totalPanelWidth);
        int panelY = this.field_2800;
        int listRight = panelX + betterItemPicker$getListWidth();
        int scrollBarX = listRight + 2;

        int[] infoLayout = betterItemPicker$getInfoLayout(minecraft, panelX, panelY, listRight, totalPanelWidth);
        int dotsX = infoLayout[0];
        int dotsY = infoLayout[1];
        int bubbleX = infoLayout[2];
        int compactToggleX = infoLayout[4];
        int compactToggleY = infoLayout[5];
        int toggleX = infoLayout[6];
        int toggleY = infoLayout[7];

        boolean hoverDots = !this.betterItemPicker$compactMode
            && betterItemPicker$isPointInRect(mouseX, mouseY, dotsX, dotsY - 4, 10, 10);
        int[] titleBounds = betterItemPicker$getTitleBounds(minecraft.field_1772, panelX, panelY);
        int bubbleHeight = betterItemPicker$calculateBubbleHeight(minecraft.field_1772);
        int bubbleY = betterItemPicker$adjustBubbleYPosition(minecraft, panelY, bubbleHeight);
		int[] bubbleHoverBox = betterItemPicker$getBubbleHoverBox(bubbleX, bubbleY, bubbleHeight, dotsY);
        boolean hoverBubbleExpanded = this.betterItemPicker$infoOpen
            && betterItemPicker$isPointInRect(mouseX, mouseY, bubbleHoverBox[0], bubbleHoverBox[1], bubbleHoverBox[2], bubbleHoverBox[3]);

        int[] compactToggleBounds = betterItemPicker$getCompactToggleBounds(compactToggleX, compactToggleY);
        // Switching compact mode persists the choice and re-lays out the recipe book and the
        // screen's left edge. It closes the info bubble because the dots are hidden in compact
        // mode.
        if (button == 0 && betterItemPicker$isPointInRect(mouseX, mouseY,
                compactToggleBounds[0] - 2, compactToggleBounds[1] - 2, compactToggleBounds[2] + 4, compactToggleBounds[3] + 4)) {
            this.betterItemPicker$compactMode = !this.betterItemPicker$compactMode;
            LootSelectClient.lootselect$setCompactModeEnabled(this.betterItemPicker$compactMode);
            betterItemPicker$refreshRecipeBookLayout();
            this.betterItemPicker$infoOpen = false;
            betterItemPicker$consumeNextLeftRelease = true;
            cir.setReturnValue(true);
            return;
        }

        // Flips the client-side setting and sends the new state to the server in a
        // SetAutoPickupEnabledPayload.
        if (button == 0 && betterItemPicker$isPointInRect(mouseX, mouseY, toggleX - 2, toggleY - 2, AUTO_PICKUP_TOGGLE_WIDTH + 4, AUTO_PICKUP_TOGGLE_HEIGHT + 4)) {
            boolean nextState = !LootSelectClient.lootselect$isVanillaAutoPickupEnabled();
            LootSelectClient.lootselect$setVanillaAutoPickupEnabled(nextState);
            ClientPlayNetworking.send(new SetAutoPickupEnabledPayload(nextState));
            betterItemPicker$consumeNextLeftRelease = true;
            cir.setReturnValue(true);
            return;
        }

        if (!this.betterItemPicker$compactMode && button == 0 && betterItemPicker$isPointInRect(mouseX, mouseY, titleBounds[0], titleBounds[1], titleBounds[2], titleBounds[3])) {
            betterItemPicker$openExternalUrl(MODRINTH_URL);
            betterItemPicker$consumeNextLeftRelease = true;
            cir.setReturnValue(true);
            return;
        }

        // Presses on the dots or an open bubble skip this branch and go to the info handling at
        // the end.
        if (!hoverDots && !hoverBubbleExpanded) {
            if (this.betterItemPicker$visibleEntries.isEmpty()) {
                if (button == 0) {
                    betterItemPicker$tryDropCarried(mouseX, mouseY, panelX, scrollBarX, cir);
                }
                return;
            }

            // 检测滚动条拖动
            if (mouseX >= scrollBarX && mouseX <= scrollBarX + LootSelectConstants.SCROLLBAR_WIDTH && mouseY >= this.field_2800 + 16 && mouseY <= this.field_2800 + this.field_2779) {
                int totalRows = this.betterItemPicker$visibleEntries.size();
                int maxVisibleRows = 7;
                int maxScroll = Math.max(0, totalRows - maxVisibleRows);
                if (maxScroll > 0) {
                    int listTop = this.field_2800 + 16;
                    int listHeight = this.field_2779 - 16;
                    int scrollPaddingBottom = 2;
                    int scrollAreaHeight = listHeight - scrollPaddingBottom;
                    int thumbHeight = Math.max(10, (maxVisibleRows * scrollAreaHeight) / totalRows);
                    int thumbY = listTop + (scrollAreaHeight - thumbHeight) * this.betterItemPicker$scrollOffset / maxScroll;
                    this.betterItemPicker$scrollGrabOffset = (mouseY >= thumbY && mouseY <= thumbY + thumbHeight) ? ((int)mouseY - thumbY) : (thumbHeight / 2);
					this.betterItemPicker$isScrolling = true;
                    cir.setReturnValue(true);
                    return;
                }
            }

            // Sends a SwapNearbyItemPayload with the row's entity id and a code chosen by the
            // press: -4 for button 1, -3 for button 2, -2 for button 0 when neither key 340 nor
            // 344 is down, and -1 for button 0 otherwise. Each sets the consume flag for its own
            // button.
            int index = getListRowAt(mouseX, mouseY);
            if (index >= 0 && index < this.betterItemPicker$visibleEntries.size()) {
                NearbyItemEntry entry = this.betterItemPicker$visibleEntries.get(index);

                if (button == 1) {
                    ClientPlayNetworking.send(new SwapNearbyItemPayload(entry.entityId(), -4));
                    betterItemPicker$consumeNextRightRelease = true;
                    cir.setReturnValue(true);
                    return;
                }

                if (button == 2) {
                    ClientPlayNetworking.send(new SwapNearbyItemPayload(entry.entityId(), -3));
                    betterItemPicker$consumeNextMiddleRelease = true;
                    cir.setReturnValue(true);
                    return;
                }

                if (!class_3675.method_15987(minecraft.method_22683().method_4490(), 340) && !class_3675.method_15987(minecraft.method_22683().method_4490(), 344)) {
                    ClientPlayNetworking.send(new SwapNearbyItemPayload(entry.entityId(), -2));
                    betterItemPicker$consumeNextLeftRelease = true;
                    cir.setReturnValue(true);
                    return;
                }

                ClientPlayNetworking.send(new SwapNearbyItemPayload(entry.entityId(), -1));
                betterItemPicker$consumeNextLeftRelease = true;
                cir.setReturnValue(true);
                return;
            }
            // A left press in the panel but outside any row may drop the carried stack.
            if (button == 0) {
                betterItemPicker$tryDropCarried(mouseX, mouseY, panelX, scrollBarX, cir);
            }
            return;
        }

        // Reached only over the dots or the open bubble. The author-name box is rebuilt with the
        // same arithmetic as render; a press on it opens the author link, and any other press here
        // is swallowed so it never reaches the container.
        if (hoverDots) this.betterItemPicker$infoOpen = true;

        int padding = 5;
        int lineSpacing = 10;
        int maxTextWidth = (int) ((INFO_BUBBLE_WIDTH - padding * 2) / INFO_TEXT_SCALE);
        class_2561 infoDesc = class_2561.method_43471(INFO_DESC_KEY);
        class_2561 infoAuthorPrefix = class_2561.method_43471(INFO_AUTHOR_PREFIX_KEY);
        List<class_5481> wrappedLines = minecraft.field_1772.method_1728(infoDesc, maxTextWidth);

        int gapBeforeAuthor = 2;
        int tx = bubbleX + padding;
        int ty = bubbleY + padding + wrappedLines.size() * lineSpacing + gapBeforeAuthor;
        int authorNameX = tx + betterItemPicker$getScaledTextWidth(minecraft.field_1772, infoAuthorPrefix, INFO_TEXT_SCALE);
        int authorWidth = betterItemPicker$getScaledTextWidth(minecraft.field_1772, INFO_AUTHOR_NAME, INFO_TEXT_SCALE);

        // The name's hit box is 8 pixels tall, starting at the author line's y.
        if (betterItemPicker$isPointInRect(mouseX, mouseY, authorNameX, ty, authorWidth, 8)) {
            betterItemPicker$openExternalUrl(INFO_AUTHOR_URL);
            cir.setReturnValue(true);
            return;
        }

        betterItemPicker$consumeNextLeftRelease = true;
        cir.setReturnValue(true);
    }

    /**
     * Ends a scrollbar drag on left release and cancels releases whose press this mixin handled.
     * When player.method_7337() is true, all drag and consume state is cleared and the release
     * passes through.
     */
    @Inject(method = "mouseReleased", at = @At("HEAD"), cancellable = true)
    private void betterItemPicker$mouseReleased(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        this.betterItemPicker$ensureStateInitialized();
        class_310 minecraft = class_310.method_1551();
        if (minecraft.field_1724 != null && minecraft.field_1724.method_7337()) {
            this.betterItemPicker$isScrolling = false;
            this.betterItemPicker$scrollGrabOffset = 0;
            this.betterItemPicker$consumeNextLeftRelease = false;
            this.betterItemPicker$consumeNextRightRelease = false;
            this.betterItemPicker$consumeNextMiddleRelease = false;
            return;
        }

        if (this.betterItemPicker$isScrolling && button == 0) {
            this.betterItemPicker$isScrolling = false;
            this.betterItemPicker$scrollGrabOffset = 0;
            cir.setReturnValue(true);
            return;
        }

        if (button == 0 && this.betterItemPicker$consumeNextLeftRelease) {
            this.betterItemPicker$consumeNextLeftRelease = false;
            cir.setReturnValue(true); return;
        }
        if (button == 1 && this.betterItemPicker$consumeNextRightRelease) {
            this.betterItemPicker$consumeNextRightRelease = false;
            cir.setReturnValue(true); return;
        }
        if (button == 2 && this.betterItemPicker$consumeNextMiddleRelease) {
            this.betterItemPicker$consumeNextMiddleRelease = false;
            cir.setReturnValue(true);
        }
    }

    /**
     * Checks in order: the configurable auto-pickup shortcut, then number keys 49 to 57 with key
     * 341 or 345 held, then the binding method_1417 matches, then keyCode 73. Number keys send
     * keyCode - 49, so 49 to 57 become 0 to 8. All row actions use the row hovered in the last
     * render.
     */
    @Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
    private void betterItemPicker$keyPressed(int keyCode, int scanCode, int modifiers, CallbackInfoReturnable<Boolean> cir) {
        class_310 minecraft = class_310.method_1551();
        if (minecraft.field_1724 != null && minecraft.field_1724.method_7337()) {
            return;
        }
        if (LootSelectClient.lootselect$matchesToggleAutoPickupShortcut(keyCode, scanCode)) {
            LootSelectClient.lootselect$toggleVanillaAutoPickupShortcut();
            cir.setReturnValue(true);
            return;
        }
        if ((class_3675.method_15987(minecraft.method_22683().method_4490(), 341) || class_3675.method_15987(minecraft.method_22683().method_4490(), 345)) && keyCode >= 49 && keyCode <= 57) {
            this.betterItemPicker$ensureStateInitialized();
            if (this.betterItemPicker$hoveredIndex >= 0 && this.betterItemPicker$hoveredIndex < this.betterItemPicker$visibleEntries.size()) {
                NearbyItemEntry entry = this.betterItemPicker$visibleEntries.get(this.betterItemPicker$hoveredIndex);
                ClientPlayNetworking.send(new SwapNearbyItemPayload(entry.entityId(), keyCode - 49));
                cir.setReturnValue(true);
                return;
            }
        }

        if (minecraft.field_1690.field_1831.method_1417(keyCode, scanCode)) {
            this.betterItemPicker$ensureStateInitialized();
            if (this.betterItemPicker$hoveredIndex >= 0 && this.betterItemPicker$hoveredIndex < this.betterItemPicker$visibleEntries.size()) {
                NearbyItemEntry entry = this.betterItemPicker$visibleEntries.get(this.betterItemPicker$hoveredIndex);
                ClientPlayNetworking.send(new SwapNearbyItemPayload(entry.entityId(), -5));
                cir.setReturnValue(true);
                return;
            }
        }

        // Calls toggleBlacklist on another mod's manager class found by name, passing the hovered
        // stack's item. An absent class is ignored and other failures are printed. The key is not
        // cancelled here, so normal key handling still runs.
        if (keyCode == 73) {
            this.betterItemPicker$ensureStateInitialized();
            if (this.betterItemPicker$hoveredIndex >= 0 && this.betterItemPicker$hoveredIndex < this.betterItemPicker$visibleEntries.size()) {
                NearbyItemEntry entry = this.betterItemPicker$visibleEntries.get(this.betterItemPicker$hoveredIndex);
                class_1799 stack = entry.stack();
                if (!stack.method_7960()) {
                    try {
                        Class<?> managerClass = Class.forName("net.night.auto_pickup_filter.PickupFilterManager");
                        Method toggleMethod = managerClass.getMethod("toggleBlacklist", class_1792.class);
                        toggleMethod.invoke(null, stack.method_7909());
                    } catch (ClassNotFoundException ignored) {
                    } catch (Throwable t) { t.printStackTrace(); }
                }
            }
        }
    }

    /**
     * Called at the start of most handlers, so code that indexes the entry list never sees null.
     */
    private void betterItemPicker$ensureStateInitialized() {
        if (this.betterItemPicker$visibleEntries == null) this.betterItemPicker$visibleEntries = List.of();
    }

    /**
     * Repeats render's row geometry (16-pixel header, seven rows, 2-pixel gaps) to turn a pointer
     * position into a list index. Returns -1 outside the list's columns, between rows, or on an
     * empty slot below the last entry.
     */
    private int getListRowAt(double mouseX, double mouseY) {
        int totalPanelWidth = betterItemPicker$getTotalPanelWidth();
        int panelX = betterItemPicker$getPanelX(totalPanelWidth);
        int listTop = this.field_2800 + 16;
        int listHeight = this.field_2779 - 16;

        int gap = 2;
        int maxVisibleRows = 7;
        int listBottomPadding = 2;
        int itemAreaHeight = listHeight - listBottomPadding - gap * (maxVisibleRows - 1);
        float itemHeightF = (float)itemAreaHeight / maxVisibleRows;

        if (mouseX < panelX + 2 || mouseX > panelX + betterItemPicker$getListWidth()) return -1;
        for (int visualIndex = 0; visualIndex < maxVisibleRows; visualIndex++) {
            int rowTop = betterItemPicker$getRowTop(listTop, visualIndex, gap, itemHeightF);
            int rowBottom = betterItemPicker$getRowBottom(listTop, visualIndex, gap, itemHeightF);
            if (mouseY >= rowTop && mouseY < rowBottom) {
                int actualIndex = visualIndex + this.betterItemPicker$scrollOffset;
                return actualIndex < this.betterItemPicker$visibleEntries.size() ? actualIndex : -1;
            }
        }
        return -1;
    }

    private int betterItemPicker$getListWidth() {
        if (this.betterItemPicker$compactMode) return COMPACT_LIST_WIDTH;
        return 106;
    }

    private int betterItemPicker$getTotalPanelWidth() {
        return LootSelectClient.lootselect$getActiveTotalPanelWidth();
    }

    /**
     * Places the panel left of the container by its width, the panel gap and any side GUI offset,
     * but never closer than 2 pixels to the screen edge, so on narrow screens it can overlap the
     * container.
     */
    private int betterItemPicker$getPanelX(int totalPanelWidth) {
        int externalOffset = betterItemPicker$getExternalLeftOffset(class_310.method_1551());
        return Math.max(2, this.field_2776 - totalPanelWidth - LootSelectConstants.PANEL_GAP - externalOffset);
    }

    /**
     * Side offsets apply only while the recipe book is hidden. The larger of the two offsets wins,
     * because both GUIs sit at the container's left edge.
     */
    private int betterItemPicker$getExternalLeftOffset(class_310 minecraft) {
        if (minecraft == null) return 0;
        if (!betterItemPicker$isRecipeBookHidden()) return 0;

        int curiosOffset = betterItemPicker$getCuriosLeftOffset();
        int backpackOffset = betterItemPicker$getBackpackLeftOffset(minecraft);
        return Math.max(curiosOffset, backpackOffset);
    }

    /**
     * Screens without class_518 count as hidden, as does a missing recipe book or one whose
     * method_2605 returns false.
     */
    private boolean betterItemPicker$isRecipeBookHidden() {
        if (!(this instanceof class_518 recipeUpdateListener)) {
            return true;
        }
        class_507 recipeBook = recipeUpdateListener.method_2659();
        return recipeBook == null || !recipeBook.method_2605();
    }

    /**
     * Looks up an optional backpack mod's menu class by name. When this container is that menu and
     * its backpack or preview is shown, the offset is guiWidth + 1 - guiX, floored at 0. For
     * example, width 176 at guiX 0 gives 177. Any reflective failure returns 0.
     */
    private int betterItemPicker$getBackpackLeftOffset(class_310 minecraft) {
        try {
            Class<?> backpackMenuClass = Class.forName("com.yyz.yyzsbackpack.base.BackpackMenu");
            if (!backpackMenuClass.isInstance(this.field_2797)) return 0;

            boolean backpackVisible = betterItemPicker$invokeBooleanMethod(this.field_2797, "isBackpackVisible");
            boolean previewVisible = betterItemPicker$invokeBooleanMethod(this.field_2797, "isPreviewVisible");
            if (!backpackVisible && !previewVisible) return 0;

            class_1799 sourceStack = class_1799.field_8037;
            if (backpackVisible && minecraft.field_1724 != null) {
                sourceStack = betterItemPicker$getEquippedBackpack(minecraft.field_1724);
            } else if (previewVisible && this.field_2787 != null) {
                sourceStack = this.field_2787.method_7677();
            }

            int guiWidth = betterItemPicker$getBackpackGuiWidth(sourceStack);
            if (guiWidth <= 0) return 0;

            int guiX = betterItemPicker$invokeIntMethod(this.field_2797, "getBackpackGuiX");
            return Math.max(0, guiWidth + 1 - guiX);
        } catch (Throwable ignored) {
            return 0;
        }
    }

    /**
     * Matches two screen classes of another mod by exact runtime class name. The first gives 26,
     * plus 19 with a cosmetic column and 16 with a scroll bar (61 with both); the second gives
     * panelWidth + 1. Any other screen gives 0.
     */
    private int betterItemPicker$getCuriosLeftOffset() {
        String className = this.getClass().getName();

        if ("top.theillusivec4.curios.client.gui.CuriosScreen".equals(className)) {
            boolean hasScrollBar = betterItemPicker$getBooleanField(this, "hasScrollBar");
            boolean hasCosmeticColumn = betterItemPicker$invokeBooleanMethod(this.field_2797, "hasCosmeticColumn");
            return 26 + (hasCosmeticColumn ? 19 : 0) + (hasScrollBar ? 16 : 0);
        } else if ("top.theillusivec4.curios.client.gui.CuriosScreenV2".equals(className)) {
            int panelWidth = betterItemPicker$getIntField(this, "panelWidth");
            return Math.max(0, panelWidth + 1);
        }

        return 0;
    }

    private class_1799 betterItemPicker$getEquippedBackpack(class_746 player) {
        try {
            Class<?> backpackPlatformClass = Class.forName("com.yyz.yyzsbackpack.BackpackPlatform");
            Method getEquippedMethod = backpackPlatformClass.getMethod("getEquipped", class_1657.class);
            Object result = getEquippedMethod.invoke(null, player);
            return result instanceof class_1799 stack ? stack : class_1799.field_8037;
        } catch (Throwable ignored) {
            return class_1799.field_8037;
        }
    }

    /**
     * Reads the width from the stack's item through two reflective calls. An empty stack, a
     * foreign item, a null material or a non-Integer width all give 0.
     */
    private int betterItemPicker$getBackpackGuiWidth(class_1799 stack) {
        if (stack.method_7960()) return 0;

        try {
            Class<?> backpackItemClass = Class.forName("com.yyz.yyzsbackpack.item.BackpackItem");
            if (!backpackItemClass.isInstance(stack.method_7909())) return 0;

            Method getBackpackTypeMethod = backpackItemClass.getMethod("getBackpackType");
            Object backpackMaterial = getBackpackTypeMethod.invoke(stack.method_7909());
            if (backpackMaterial == null) return 0;

            Method guiWidthMethod = backpackMaterial.getClass().getMethod("guiWidth");
            Object width = guiWidthMethod.invoke(backpackMaterial);
            return width instanceof Integer intWidth ? intWidth : 0;
        } catch (Throwable ignored) {
            return 0;
        }
    }

    /**
     * Every reflective helper below turns a missing member, a wrong result type or a thrown
     * exception into false or 0. The field helpers use getDeclaredField, so they only see fields
     * declared on the exact runtime class.
     */
    private boolean betterItemPicker$invokeBooleanMethod(Object target, String methodName) {
        try {
            Method method = target.getClass().getMethod(methodName);
            Object result = method.invoke(target);
            return result instanceof Boolean bool ? bool : false;
        } catch (Throwable ignored) {
            return false;
        }
    }

    private int betterItemPicker$invokeIntMethod(Object target, String methodName) {
        try {
            Method method = target.getClass().getMethod(methodName);
            Object result = method.invoke(target);
            return result instanceof Integer intValue ? intValue : 0;
        } catch (Throwable ignored) {
            return 0;
        }
    }

    private boolean betterItemPicker$getBooleanField(Object target, String fieldName) {
        try {
            java.lang.reflect.Field field = target.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.getBoolean(target);
        } catch (Throwable ignored) {
            return false;
        }
    }

    private int betterItemPicker$getIntField(Object target, String fieldName) {
        try {
            java.lang.reflect.Field field = target.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.getInt(target);
        } catch (Throwable ignored) {
            return 0;
        }
    }

    /**
     * Runs only for screens with a recipe book, accessible internals and a width that is not too
     * narrow. It re-inits the book, recomputes the screen's left from its accessor and, if this is
     * the current screen, re-initializes at the window size and rebuilds widgets so they follow
     * the new left. Errors leave the layout unchanged.
     */
    private void betterItemPicker$refreshRecipeBookLayout() {
        if (!(this instanceof class_518 recipeUpdateListener)) return;
        class_507 recipeBook = recipeUpdateListener.method_2659();
        if (recipeBook == null) return;
        try {
            if (!(recipeBook instanceof RecipeBookComponentAccessor)) return;
            if (!(this instanceof ScreenAccessor)) return;
            RecipeBookComponentAccessor accessor = (RecipeBookComponentAccessor) recipeBook;
            boolean widthTooNarrow = accessor.lootselect$isWidthTooNarrow();
            if (widthTooNarrow) return;

            class_310 minecraft = class_310.method_1551();
            int screenWidth = minecraft.method_22683().method_4486();
            accessor.lootselect$invokeInitVisuals();
            this.field_2776 = accessor.lootselect$invokeUpdateScreenPosition(screenWidth, this.field_2792);
            if (minecraft.field_1755 == (Object) this) {
                ((class_437) (Object) this).method_25423(minecraft, minecraft.method_22683().method_4486(), minecraft.method_22683().method_4502());
                ((ScreenAccessor) this).lootselect$invokeRebuildWidgets();
            }
        } catch (Throwable ignored) {}
    }

    /**
     * Acts only with a player and a carried stack, inside the panel including the scrollbar column
     * but not on the scrollbar itself while it is shown. It then sends method_2906 a click on slot
     * -999 with button 0 and class_1713.field_7790, and marks the left release as consumed.
     */
    private boolean betterItemPicker$tryDropCarried(double mouseX, double mouseY, int panelX, int scrollBarX, CallbackInfoReturnable<Boolean> cir) {
        class_310 minecraft = class_310.method_1551();
        if (minecraft.field_1724 == null || this.field_2797.method_34255().method_7960()) return false;

        boolean inPanel = mouseX >= panelX && mouseX <= scrollBarX + LootSelectConstants.SCROLLBAR_WIDTH && mouseY >= this.field_2800 && mouseY <= this.field_2800 + this.field_2779;
        if (!inPanel) {
            return false;
        }

        boolean scrollbarVisible = this.betterItemPicker$visibleEntries.size() > 7;
        if (scrollbarVisible) {
            boolean insideScrollbar = mouseX >= scrollBarX && mouseX <= scrollBarX + LootSelectConstants.SCROLLBAR_WIDTH && mouseY >= this.field_2800 + 16 && mouseY <= this.field_2800 + this.field_2779;
            if (insideScrollbar) {
                return false;
            }
        }

        minecraft.field_1761.method_2906(this.field_2797.field_7763, -999, 0, class_1713.field_7790, minecraft.field_1724);
        betterItemPicker$consumeNextLeftRelease = true;
        cir.setReturnValue(true);
        return true;
    }

    /**
     * The auto-pickup toggle sits 2+1 pixels in from the panel's right edge, and the compact
     * toggle sits COMPACT_BUTTON_GAP to its left. For example, panelRight 140 gives toggleX 122
     * and compactToggleX 111. The bubble is right-aligned to the panel and clamped 2 pixels inside
     * the screen; with no client the title width is 0 and nothing is clamped.
     */
    private int[] betterItemPicker$getInfoLayout(class_310 minecraft, int panelX, int panelY, int listRight, int totalPanelWidth) {
        int panelRight = panelX + totalPanelWidth;
        int toggleX = panelRight - 2 - AUTO_PICKUP_TOGGLE_WIDTH - 1;
        int toggleY = panelY + 3;
        int compactToggleX = toggleX - COMPACT_BUTTON_GAP - COMPACT_TOGGLE_WIDTH;
        int compactToggleY = toggleY;

        int titleWidth = minecraft != null ? minecraft.field_1772.method_1727(PANEL_TITLE) : 0;
        int dotsX = panelX + HEADER_TEXT_X_OFFSET + titleWidth + HEADER_DOTS_GAP;
        int dotsY = panelY + HEADER_TEXT_Y_OFFSET + 3;

        int bubbleX = panelRight - INFO_BUBBLE_WIDTH;
        if (minecraft != null) {
            int screenW = minecraft.method_22683().method_4486();
            bubbleX = Math.max(2, Math.min(bubbleX, screenW - INFO_BUBBLE_WIDTH - 2));
        }
        return new int[] { dotsX, dotsY, bubbleX, 0, compactToggleX, compactToggleY, toggleX, toggleY };
    }

	/**
	 * Extends the bubble's box down to the dots' top when that is taller. With the bubble 2 pixels
	 * above the panel and the dots' top at panelY+3, the box is bubbleHeight + 5 tall.
	 */
	private int[] betterItemPicker$getBubbleHoverBox(int bubbleX, int bubbleY, int bubbleHeight, int dotsY) {
		int dotsTopY = dotsY - 4;
		int hoverHeight = Math.max(bubbleHeight, dotsTopY - bubbleY);
		return new int[] { bubbleX, bubbleY, INFO_BUBBLE_WIDTH, hoverHeight };
	}

	/**
	 * The height is padding + lines*10 + 2 + 9 + padding; for example, a description wrapping to 3
	 * lines gives 5 + 30 + 2 + 9 + 5 = 51.
	 */
	private int betterItemPicker$calculateBubbleHeight(class_327 font) {
        int padding = 5;
        int lineSpacing = 10;
        int maxTextWidth = (int) ((INFO_BUBBLE_WIDTH - padding * 2) / INFO_TEXT_SCALE);
        List<class_5481> wrappedLines = font.method_1728(class_2561.method_43471(INFO_DESC_KEY), maxTextWidth);

        int currentY = padding;
        currentY += wrappedLines.size() * lineSpacing;
        currentY += 2;

        int lastTextHeight = Math.round(9f * INFO_TEXT_SCALE);
        return currentY + lastTextHeight + padding;
    }

    /**
     * Puts the bubble 2 pixels above the panel, clamped 2 pixels inside the screen. Near the top
     * of the screen it is pushed down and can overlap the panel header.
     */
    private int betterItemPicker$adjustBubbleYPosition(class_310 minecraft, int panelY, int bubbleHeight) {
        int gap = 2;
        int bubbleY = panelY - bubbleHeight - gap;
        if (minecraft != null) {
            int screenH = minecraft.method_22683().method_4502();
            bubbleY = Math.max(2, Math.min(bubbleY, screenH - bubbleHeight - 2));
        }
        return bubbleY;
    }

    /**
     * A half-open test: the left and top edges are inside, the right and bottom edges are not.
     */
    private boolean betterItemPicker$isPointInRect(double x, double y, int rectX, int rectY, int rectW, int rectH) {
        return x >= rectX && x < rectX + rectW && y >= rectY && y < rectY + rectH;
    }

    private void betterItemPicker$drawInfoDots(class_332 graphics, int x, int y, int color) {
        graphics.method_25294(x, y, x + DOT_SIZE, y + DOT_SIZE, color);
        graphics.method_25294(x + DOT_SIZE + DOT_GAP, y, x + DOT_SIZE * 2 + DOT_GAP, y + DOT_SIZE, color);
        graphics.method_25294(x + (DOT_SIZE + DOT_GAP) * 2, y, x + (DOT_SIZE + DOT_GAP) * 2 + DOT_SIZE, y + DOT_SIZE, color);
    }

    /**
     * Returns x, y, width and height, using the font's field_2000 as the height; both render and
     * mouseClicked use it for the title link.
     */
    private int[] betterItemPicker$getTitleBounds(class_327 font, int panelX, int panelY) {
        int titleX = panelX + HEADER_TEXT_X_OFFSET;
        int titleY = panelY + HEADER_TEXT_Y_OFFSET;
        return new int[]{titleX, titleY, font.method_1727(PANEL_TITLE), font.field_2000};
    }

    private int[] betterItemPicker$getCompactToggleBounds(int x, int y) {
        int scaledWidth = COMPACT_ICON_WIDTH / 2;
        int scaledHeight = COMPACT_ICON_HEIGHT / 2;
        int renderX = x + (COMPACT_TOGGLE_WIDTH - scaledWidth) / 2;
        int renderY = y + (COMPACT_TOGGLE_WIDTH - scaledHeight) / 2;
        return new int[]{renderX, renderY, scaledWidth, scaledHeight};
    }

    /**
     * Uses the same bounds as the hit test, then scales the pose by 0.5 so the full 10x14 texture
     * fills the 5x7 box.
     */
    private void betterItemPicker$drawCompactToggle(class_332 graphics, int x, int y, boolean compact) {
        int[] bounds = betterItemPicker$getCompactToggleBounds(x, y);
        class_2960 icon = compact ? COMPACT_COLLAPSED_ICON : COMPACT_EXPANDED_ICON;
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(bounds[0], bounds[1], 0.0f);
        graphics.method_51448().method_22905(0.5f, 0.5f, 1.0f);
        graphics.method_25291(icon, 0, 0, 0, 0.0f, 0.0f, COMPACT_ICON_WIDTH, COMPACT_ICON_HEIGHT, COMPACT_ICON_WIDTH, COMPACT_ICON_HEIGHT);
        graphics.method_51448().method_22909();
    }

    /**
     * The 7-pixel knob sits 1 pixel in from the left when off and at x + 15 - 7 - 1 = x + 7 when
     * on, over a green track when enabled and a grey one otherwise.
     */
    private void betterItemPicker$drawAutoPickupToggle(class_332 graphics, int x, int y, boolean enabled) {
        int trackColor = enabled ? 0xFF4FB06B : COLOR_GRAY;
        int knobColor = COLOR_WHITE;
        int knobSize = AUTO_PICKUP_TOGGLE_HEIGHT - 2;
        int knobX = enabled ? x + AUTO_PICKUP_TOGGLE_WIDTH - knobSize - 1 : x + 1;

        graphics.method_25294(x, y, x + AUTO_PICKUP_TOGGLE_WIDTH, y + AUTO_PICKUP_TOGGLE_HEIGHT, 0xC0101010);
        graphics.method_25294(x + 1, y + 1, x + AUTO_PICKUP_TOGGLE_WIDTH - 1, y + AUTO_PICKUP_TOGGLE_HEIGHT - 1, trackColor);
        graphics.method_25294(knobX, y + 1, knobX + knobSize, y + AUTO_PICKUP_TOGGLE_HEIGHT - 1, knobColor);
    }

    /**
     * Invokes the cached static method with the entity. A Supplier result is unwrapped first; only
     * an Optional holding a String yields a label, and every other case, including a
     * non-class_1542 argument, gives an empty string.
     */
    private String betterItemPicker$getStxckLabel(class_1297 itemEntity) {
        if (itemEntity instanceof class_1542 itemEntityActual) {
            // 逻辑：仅当类未被搜索过时，才去反射获取，否则直接读缓存
            if (!betterItemPicker$stxckLabelMethodSearched) {
                try {
                    // 优先尝试 StxckUtil
                    Class<?> clazz = Class.forName("me.frankv.staaaaaaaaaaaack.StxckUtil");
                    betterItemPicker$stxckLabelMethod = clazz.getMethod("getOverlayTextSupplier", class_1542.class);
                } catch (Exception e) {
                    // 尝试直接查找 Stxck
                    try {
                        Class<?> clazz = Class.forName("me.frankv.staaaaaaaaaaaack.Stxck");
                        betterItemPicker$stxckLabelMethod = clazz.getMethod("getOverlayText", class_1542.class);
                    } catch (Exception ignored) {
                        betterItemPicker$stxckLabelMethod = null;
                    }
                }
                betterItemPicker$stxckLabelMethodSearched = true; // 标记完成，即使失败也不再尝试
            }

            // 如果找到了方法，执行
            if (betterItemPicker$stxckLabelMethod == null) return "";

            try {
                Object result = betterItemPicker$stxckLabelMethod.invoke(null, itemEntityActual);
                if (result instanceof java.util.function.Supplier<?> supplier) {
                    result = supplier.get();
                }
                if (!(result instanceof java.util.Optional<?> opt)) {
                    return "";
                }
                return opt.filter(String.class::isInstance).map(String.class::cast).orElse("");
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    // ================= 工具方法：缩放支持 (默认100%) =================
    private void betterItemPicker$renderScaled(class_332 graphics, float scale, Runnable action) {
        graphics.method_51448().method_22903();
        graphics.method_51448().method_22905(scale, scale, 1.0f);
        action.run();
        graphics.method_51448().method_22909();
    }

    private void betterItemPicker$drawScaledString(class_332 graphics, class_327 font, String text, int x, int y, int color, float scale) {
        betterItemPicker$renderScaled(graphics, scale, () -> graphics.method_51433(font, text, Math.round(x / scale), Math.round(y / scale), color, false));
    }

    private void betterItemPicker$drawScaledFormattedString(class_332 graphics, class_327 font, class_5481 text, int x, int y, int color, float scale) {
        betterItemPicker$renderScaled(graphics, scale, () -> graphics.method_51430(font, text, Math.round(x / scale), Math.round(y / scale), color, false));
    }

    /**
     * Widths are scaled and rounded, so they add directly to unscaled positions.
     */
    private int betterItemPicker$getScaledTextWidth(class_327 font, String text, float scale) {
        return Math.round(font.method_1727(text) * scale);
    }

    private int betterItemPicker$getScaledTextWidth(class_327 font, class_2561 text, float scale) {
        return Math.round(font.method_27525(text) * scale);
    }

    /**
     * Any exception from opening the link is swallowed, so a failed open leaves the screen as it
     * was.
     */
    private void betterItemPicker$openExternalUrl(String url) {
        try { class_156.method_668().method_670(url); } catch (Exception ignored) {}
    }

    /**
     * Each row's top and bottom round cumulative fractional heights, so rounding never builds up
     * across rows. With 19.43-pixel rows, row 0 spans 0 to 19 and row 1 spans 2+19 = 21 to 2+39 =
     * 41, making it 20 pixels tall.
     */
    private int betterItemPicker$getRowTop(int listTop, int visualIndex, int gap, float itemHeightF) {
        return listTop + visualIndex * gap + Math.round(visualIndex * itemHeightF);
    }

    private int betterItemPicker$getRowBottom(int listTop, int visualIndex, int gap, float itemHeightF) {
        return listTop + visualIndex * gap + Math.round((visualIndex + 1) * itemHeightF);
    }

    /**
     * Gathers entities in LootSelectPickupLogic's touch box that pass its touch check, storing
     * each entity's id and the stack from method_7972. A single result skips sorting; larger
     * results are sorted in place by NEARBY_ITEM_ORDER.
     */
    private static List<NearbyItemEntry> getNearbyPickupItems(class_638 level, class_746 player) {
        class_238 searchBox = LootSelectPickupLogic.pickupTouchBox(player);
        List<class_1542> itemEntities = level.method_8390(class_1542.class, searchBox, (entity) -> LootSelectPickupLogic.canPlayerTouchItemNow(player, entity));
        int size = itemEntities.size();
        if (size == 0) return List.of();
        if (size == 1) {
            class_1542 entity = itemEntities.get(0);
            return List.of(new NearbyItemEntry(entity.method_5628(), entity.method_6983().method_7972()));
        }
        itemEntities.sort(NEARBY_ITEM_ORDER);
        List<NearbyItemEntry> entries = new ArrayList<>(size);
        for (class_1542 entity : itemEntities) {
            entries.add(new NearbyItemEntry(entity.method_5628(), entity.method_6983().method_7972()));
        }
        return entries;
    }

    /**
     * One row: the entity id, used for payloads, pins and label lookups, and the stack used to
     * draw the row and its tooltip.
     */
    @Environment(EnvType.CLIENT)
    private record NearbyItemEntry(int entityId, class_1799 stack) {
    }
}
