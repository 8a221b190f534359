// Stand-in for Minecraft's item stack: an item, a count and the damage taken.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(null, 0, 0);

	private final Item item;
	private int count;
	private final int damage;

	public ItemStack(Item item, int count, int damage) {
		this.item = item;
		this.count = count;
		this.damage = damage;
	}

	public boolean isEmpty() {
		return this.item == null || this.count <= 0;
	}

	public Item getItem() {
		return this.item;
	}

	public boolean is(Item item) {
		return !isEmpty() && this.item == item;
	}

	public int getCount() {
		return isEmpty() ? 0 : this.count;
	}

	public void shrink(int amount) {
		this.count -= amount;
	}

	public ItemStack copy() {
		return new ItemStack(this.item, this.count, this.damage);
	}

	public boolean isDamageableItem() {
		return !isEmpty() && this.item.maxDamage() > 0;
	}

	public int getMaxDamage() {
		return isEmpty() ? 0 : this.item.maxDamage();
	}

	public int getDamageValue() {
		return this.damage;
	}

	@SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<T> type) {
		// Answers only FOOD, read from the item; Minecraft's stack keeps its own components of
		// every type.
		return type == DataComponents.FOOD && !isEmpty() ? (T) this.item.food() : null;
	}

	@Override
	public String toString() {
		return isEmpty() ? "empty" : this.item.id() + " x" + this.count + (this.damage > 0 ? " damage " + this.damage : "");
	}
}
