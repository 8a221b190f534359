// Stand-in for Minecraft's game mode: inventory swaps, attacks and eating happen at once, with no
// server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class MultiPlayerGameMode {
	private final Minecraft minecraft;

	public MultiPlayerGameMode(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	/** SWAP exchanges the menu slot with hotbar slot {@code button} (0-8) or the offhand (40). */
	public void handleContainerInput(int containerId, int slotId, int button, ContainerInput input, LocalPlayer player) {
		// Only a SWAP on the open menu does anything here, and it applies at once; Minecraft sends
		// every click kind to the server.
		if (input != ContainerInput.SWAP || containerId != player.containerMenu.containerId) {
			return;
		}
		Slot slot = player.containerMenu.getSlot(slotId);
		ItemStack other = player.getInventory().getItem(button);
		player.getInventory().setItem(button, slot.getItem());
		slot.set(other);
		System.out.println("swap slot " + slotId + " with " + button);
	}

	public void attack(LocalPlayer player, Entity target) {
		if (target instanceof LivingEntity living) {
			// Takes exactly one health point at once; Minecraft sends an attack to the server,
			// which works out the damage.
			living.setHealth(living.getHealth() - 1.0F);
			System.out.println("attack " + living + " health " + living.getHealth());
		}
	}

	public void useItem(LocalPlayer player, InteractionHand hand) {
		ItemStack stack = hand == InteractionHand.MAIN_HAND ? player.getMainHandItem() : player.getOffhandItem();
		FoodProperties food = stack.get(DataComponents.FOOD);
		// Food is eaten at once; in Minecraft eating takes time.
		if (food != null) {
			System.out.println("eat " + stack.getItem().id());
			player.getFoodData().eat(food.nutrition());
			stack.shrink(1);
		}
	}
}
