// Stand-in for Minecraft's player inventory: 0-8 hotbar, 9-35 main, 36-39 armour, 40 offhand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
	private final ItemStack[] items = new ItemStack[41];
	private int selected;

	public Inventory() {
		Arrays.fill(this.items, ItemStack.EMPTY);
	}

	public ItemStack getItem(int index) {
		return this.items[index];
	}

	public void setItem(int index, ItemStack stack) {
		this.items[index] = stack;
	}

	public int getSelectedSlot() {
		return this.selected;
	}

	/**
	 * Takes any value unchecked; Minecraft's inventory rejects a slot outside the hotbar.
	 */
	public void setSelectedSlot(int slot) {
		this.selected = slot;
	}
}
