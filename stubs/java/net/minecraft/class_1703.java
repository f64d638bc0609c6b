// Stand-in for Minecraft's AbstractContainerMenu (intermediary class_1703), not the game's code. The
// stand-in's client and server share one menu, so there is nothing to sync; full resyncs are counted.
package net.minecraft;

public abstract class class_1703 {
	public final class_2371<class_1735> field_7761 = class_2371.create();
	public final int field_7763;
	private class_1799 carried = class_1799.field_8037;
	public int fullResyncs;

	protected class_1703(int containerId) {
		this.field_7763 = containerId;
	}

	protected class_1735 addSlot(class_1735 slot) {
		field_7761.add(slot);
		return slot;
	}

	public class_1799 method_34255() {
		return carried;
	}

	public void method_34254(class_1799 stack) {
		carried = stack;
	}

	public void method_7623() {
	}

	public void method_37420() {
		fullResyncs++;
	}

	/** A left PICKUP click outside the slots (slot -999) drops the carried stack, as in the game. */
	public void clicked(int slotId, int button, class_1713 clickType, class_1657 player) {
		if (slotId == -999 && button == 0 && clickType == class_1713.field_7790 && !carried.method_7960()) {
			player.method_7328(carried, true);
			carried = class_1799.field_8037;
		}
	}
}
