/*
 * Automates attacking and eating on each end-of-client tick: it swings at a living entity under
 * the crosshair once every 20 ticks, and it eats when hunger falls to a configured threshold.
 * Eating runs as a state machine kept in static fields. Food is taken from the main hand or the
 * hotbar, or it is swapped in from the main inventory and confirmed within 20 ticks. The use key
 * is then held until the food level rises, the hand changes, or 45 ticks pass. Afterwards the swap
 * and the hotbar selection are undone and a short cooldown starts.
 */
package hu.renrenia.clientpack.client.feature.automation;

import hu.renrenia.clientpack.client.config.LofiConfig;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.EntityHitResult;

public final class LofiAutomationFeature {
    /**
     * Attack fires once per this many ticks, which is about once a second at the normal 20 ticks
     * per second.
     */
    private static final int ATTACK_INTERVAL_TICKS = 20;
    /**
     * Upper bound on how long one eating attempt keeps the use key held; continueEating counts it
     * down.
     */
    private static final int EAT_TIMEOUT_TICKS = 45;

    private static int attackTicks;
    /**
     * True between sending a swap from the main inventory and seeing the food in the main hand;
     * pendingFoodTicks counts that wait.
     */
    private static boolean foodSwapPending;
    private static int pendingFoodSlot = -1;
    private static int pendingFoodTicks;
    private static boolean eating;
    private static int eatingTicks;
    /**
     * Sampled when eating starts; any rise above it means the food was consumed.
     */
    private static int foodLevelBeforeEating;
    /**
     * Stays -1 unless startAutoEat changed the hotbar selection, so finishEating only restores a
     * selection it actually moved.
     */
    private static int selectedSlotBeforeEating = -1;
    /**
     * Main inventory slot (9 to 35) that was swapped into the selected hotbar slot; finishEating
     * swaps back only when it is 9 or more.
     */
    private static int swappedInventorySlot = -1;
    /**
     * Auto eat can start only at zero; set to 10 after a failed swap and to 8 after every finished
     * attempt.
     */
    private static int eatCooldownTicks;
    /**
     * useKeyHeld marks that the key was forced down, and useKeyWasDown keeps the player's own key
     * state so it can be restored instead of released blindly.
     */
    private static boolean useKeyHeld;
    private static boolean useKeyWasDown;

    private LofiAutomationFeature() {
    }

    public static void initialize() {
        ClientTickEvents.END_CLIENT_TICK.register(LofiAutomationFeature::tick);
    }

    private static void tick(Minecraft client) {
        LocalPlayer player = client.player;
        // With a screen open or no world, nothing runs, and the reset gives back the use key if an
        // eat was in progress; the eat cooldown is left as it was.
        if (player == null || client.level == null || client.gameMode == null || client.gui.screen() != null) {
            attackTicks = 0;
            resetEatingState(client);
            return;
        }

        if (eatCooldownTicks > 0) {
            eatCooldownTicks--;
        }

        // The attack counter runs even while eating, but autoAttack then returns because the item
        // is in use.
        if (LofiConfig.get().isAutoAttackEnabled()) {
            attackTicks++;
            if (attackTicks >= ATTACK_INTERVAL_TICKS) {
                attackTicks = 0;
                autoAttack(client, player);
            }
        } else {
            attackTicks = 0;
        }

        if (eating) {
            continueEating(client, player);
            // Returning here means no swap wait or new eat attempt can overlap one already
            // running.
            return;
        }

        if (foodSwapPending) {
            if (isSafeFood(player.getMainHandItem(), player)) {
                foodSwapPending = false;
                beginEating(client, player);
            } else if (++pendingFoodTicks > 20) {
                foodSwapPending = false;
                pendingFoodSlot = -1;
                pendingFoodTicks = 0;
                swappedInventorySlot = -1;
                eatCooldownTicks = 10;
            }
            return;
        }

        // The comparison is inclusive, so with a threshold of 14 a food level of exactly 14
        // already starts eating.
        if (LofiConfig.get().isAutoEatEnabled()
                && player.getFoodData().getFoodLevel() <= LofiConfig.get().getAutoEatHungerThreshold()
                && !player.isUsingItem()
                && eatCooldownTicks == 0) {
            startAutoEat(client, player);
        }
    }

    private static void autoAttack(Minecraft client, LocalPlayer player) {
        // Only the entity under the crosshair is considered, and nothing happens while an item is
        // in use.
        if (player.isUsingItem() || !(client.hitResult instanceof EntityHitResult entityHitResult)) {
            return;
        }

        // Skips the player itself and any target that is already dead.
        if (entityHitResult.getEntity() instanceof LivingEntity target && target != player && target.isAlive()) {
            client.gameMode.attack(player, target);
            player.swing(InteractionHand.MAIN_HAND);
        }
    }

    private static void startAutoEat(Minecraft client, LocalPlayer player) {
        // Search order is the main hand, then hotbar slots 0 to 8 from left to right, then main
        // inventory slots 35 down to 9.
        if (isSafeFood(player.getMainHandItem(), player)) {
            beginEating(client, player);
            return;
        }

        for (int slot = 0; slot < 9; slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (isSafeFood(stack, player)) {
                selectedSlotBeforeEating = player.getInventory().getSelectedSlot();
                player.getInventory().setSelectedSlot(slot);
                beginEating(client, player);
                return;
            }
        }

        for (int slot = 35; slot >= 9; slot--) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (!isSafeFood(stack, player)) {
                continue;
            }

            int selectedSlot = player.getInventory().getSelectedSlot();
            // In the player inventory menu, slots 9 to 35 have the same indices as the inventory,
            // and SWAP with the selected slot as the button exchanges that slot with the held
            // hotbar slot.
            client.gameMode.handleContainerInput(player.inventoryMenu.containerId, slot, selectedSlot, ContainerInput.SWAP, player);
            // Eating waits for the swapped food to appear in the main hand on a later tick.
            foodSwapPending = true;
            pendingFoodSlot = slot;
            pendingFoodTicks = 0;
            swappedInventorySlot = slot;
            return;
        }
    }

    private static void beginEating(Minecraft client, LocalPlayer player) {
        if (eating || !isSafeFood(player.getMainHandItem(), player)) {
            return;
        }

        foodLevelBeforeEating = player.getFoodData().getFoodLevel();
        eating = true;
        eatingTicks = EAT_TIMEOUT_TICKS;
        // The player's own key state is saved before it is forced down.
        useKeyWasDown = client.options.keyUse.isDown();
        useKeyHeld = true;
        // Holding the key keeps the item in use across ticks, while useItem starts using it at
        // once.
        client.options.keyUse.setDown(true);
        client.gameMode.useItem(player, InteractionHand.MAIN_HAND);
    }

    private static void continueEating(Minecraft client, LocalPlayer player) {
        if (player.getFoodData().getFoodLevel() > foodLevelBeforeEating) {
            finishEating(client, player);
            return;
        }

        eatingTicks--;
        // The attempt also ends when the hand empties or no longer holds allowed food, which
        // covers the stack running out.
        if (eatingTicks <= 0 || player.getMainHandItem().isEmpty() || !isSafeFood(player.getMainHandItem(), player)) {
            finishEating(client, player);
        }
    }

    private static void finishEating(Minecraft client, LocalPlayer player) {
        eating = false;
        eatingTicks = 0;
        if (useKeyHeld) {
            client.options.keyUse.setDown(useKeyWasDown);
        }
        useKeyHeld = false;
        eatCooldownTicks = 8;

        // Repeats the same swap pair to put the inventory stack back, assuming the selected slot
        // has not changed since the first swap.
        if (swappedInventorySlot >= 9) {
            int selectedSlot = player.getInventory().getSelectedSlot();
            client.gameMode.handleContainerInput(player.inventoryMenu.containerId, swappedInventorySlot, selectedSlot, ContainerInput.SWAP, player);
        }

        if (selectedSlotBeforeEating >= 0) {
            player.getInventory().setSelectedSlot(selectedSlotBeforeEating);
        }

        selectedSlotBeforeEating = -1;
        swappedInventorySlot = -1;
        pendingFoodSlot = -1;
        pendingFoodTicks = 0;
    }

    /**
     * Unlike finishEating, this neither swaps items back nor restores the hotbar selection or sets
     * a cooldown.
     */
    private static void resetEatingState(Minecraft client) {
        if (useKeyHeld) {
            client.options.keyUse.setDown(useKeyWasDown);
        }
        foodSwapPending = false;
        pendingFoodSlot = -1;
        pendingFoodTicks = 0;
        eating = false;
        eatingTicks = 0;
        useKeyHeld = false;
        useKeyWasDown = false;
        selectedSlotBeforeEating = -1;
        swappedInventorySlot = -1;
    }

    /**
     * Any stack with a food component counts, except five listed items that can apply status
     * effects when eaten.
     */
    private static boolean isSafeFood(ItemStack stack, LocalPlayer player) {
        return !stack.isEmpty()
                && !stack.is(Items.POISONOUS_POTATO)
                && !stack.is(Items.SPIDER_EYE)
                && !stack.is(Items.PUFFERFISH)
                && !stack.is(Items.ROTTEN_FLESH)
                && !stack.is(Items.SUSPICIOUS_STEW)
                && stack.get(DataComponents.FOOD) != null;
    }
}
