// Stand-in for Curios' CurioSlot (not that mod's code): a slot that takes the items of its curio type.
package top.theillusivec4.curios.common.inventory;

import java.util.Set;

import net.minecraft.class_1263;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;

public class CurioSlot extends class_1735 {
	private final Set<class_1792> accepted;

	public CurioSlot(class_1263 container, int index, class_1792... accepted) {
		super(container, index);
		this.accepted = Set.of(accepted);
	}

	@Override
	public boolean method_7680(class_1799 stack) {
		return accepted.contains(stack.method_7909());
	}
}
