/*
 * Fixed pixel sizes for the loot panel; getTotalPanelWidth sums five of them: 104 + 2 + 2 + 4 + 2
 * = 114.
 */
package sheeta.lootselect;

public class LootSelectConstants {
    // Panel drawing constants
    public static final int PANEL_WIDTH = 104;
    public static final int LIST_EXTRA_RIGHT = 2;
    public static final int SCROLLBAR_GAP = 2;
    public static final int SCROLLBAR_WIDTH = 4;
    public static final int RIGHT_PADDING = 2;
    public static final int PANEL_GAP = 2;
    public static int getTotalPanelWidth() {
        return PANEL_WIDTH + LIST_EXTRA_RIGHT + SCROLLBAR_GAP + SCROLLBAR_WIDTH + RIGHT_PADDING;
    }
}
