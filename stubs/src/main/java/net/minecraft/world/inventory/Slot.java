// Stand-in for Minecraft's menu slot: one index of an inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class Slot {
	private final Inventory container;
	private final int index;

	public Slot(Inventory container, int index) {
		this.container = container;
		this.index = index;
	}

	public ItemStack getItem() {
		return this.container.getItem(this.index);
	}

	public void set(ItemStack stack) {
		this.container.setItem(this.index, stack);
	}
}
