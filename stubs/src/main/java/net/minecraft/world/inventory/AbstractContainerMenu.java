// Stand-in for Minecraft's container menu: an id and its slots.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

public class AbstractContainerMenu {
	public final int containerId;
	protected final List<Slot> slots = new ArrayList<>();

	public AbstractContainerMenu(int containerId) {
		this.containerId = containerId;
	}

	public Slot getSlot(int index) {
		return this.slots.get(index);
	}
}
