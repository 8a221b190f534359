// Stand-in for Minecraft's equipment slots, each with its index in the player's inventory.
package net.minecraft.world.entity;

public enum EquipmentSlot {
	FEET(36),
	LEGS(37),
	CHEST(38),
	HEAD(39),
	OFFHAND(40);

	private final int inventoryIndex;

	EquipmentSlot(int inventoryIndex) {
		this.inventoryIndex = inventoryIndex;
	}

	public int inventoryIndex() {
		return this.inventoryIndex;
	}
}
