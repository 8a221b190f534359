// Stand-in for Minecraft's local player: inventory, menus, hunger and active effects.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;

public class LocalPlayer extends LivingEntity {
	private final Inventory inventory = new Inventory();
	private final FoodData foodData = new FoodData();
	private final List<MobEffectInstance> effects = new ArrayList<>();
	public final InventoryMenu inventoryMenu = new InventoryMenu(this.inventory);
	public AbstractContainerMenu containerMenu = this.inventoryMenu;

	public LocalPlayer() {
		super("player", 20.0F);
	}

	public Inventory getInventory() {
		return this.inventory;
	}

	public FoodData getFoodData() {
		return this.foodData;
	}

	public ItemStack getMainHandItem() {
		return this.inventory.getItem(this.inventory.getSelectedSlot());
	}

	public ItemStack getOffhandItem() {
		return this.inventory.getItem(EquipmentSlot.OFFHAND.inventoryIndex());
	}

	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return this.inventory.getItem(slot.inventoryIndex());
	}

	public Collection<MobEffectInstance> getActiveEffects() {
		return this.effects;
	}

	public void addEffect(MobEffectInstance effect) {
		// An effect of the same kind is replaced outright; Minecraft merges the two instead,
		// keeping the stronger or longer one.
		this.effects.removeIf(active -> active.getEffect().value() == effect.getEffect().value());
		this.effects.add(effect);
	}

	/** Eating happens at once here, so the player is never seen using an item. */
	public boolean isUsingItem() {
		return false;
	}

	public void swing(InteractionHand hand) {
		// Only prints; Minecraft also plays the arm swing.
		System.out.println("swing " + hand);
	}

	public void tick() {
		this.effects.removeIf(effect -> !effect.tick());
	}
}
