// Stand-in for Minecraft's player inventory menu: 5-8 armour, 9-35 main inventory, 36-44 hotbar,
// 45 offhand (0-4, the crafting grid, hold nothing here).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class InventoryMenu extends AbstractContainerMenu {
	public InventoryMenu(Inventory inventory) {
		super(0);
		Inventory crafting = new Inventory();
		for (int index = 0; index < 5; index++) {
			this.slots.add(new Slot(crafting, index));
		}
		for (int index = 39; index >= 36; index--) {
			this.slots.add(new Slot(inventory, index));
		}
		for (int index = 9; index < 36; index++) {
			this.slots.add(new Slot(inventory, index));
		}
		for (int index = 0; index < 9; index++) {
			this.slots.add(new Slot(inventory, index));
		}
		this.slots.add(new Slot(inventory, 40));
	}
}
