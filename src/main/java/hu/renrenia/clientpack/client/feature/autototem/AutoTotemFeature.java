/*
 * Keeps a totem of undying in the offhand. A refill is requested when a totem activation is
 * reported or when the offhand goes from holding a totem to not holding one. Each end tick then
 * waits until the offhand is empty and the plain inventory menu is active, swaps the first totem
 * in menu slots 9 to 44 into the offhand, and watches up to 40 ticks for the result. pendingTicks
 * serves both as the request flag (-1 when idle) and as the wait counter.
 */
package hu.renrenia.clientpack.client.feature.autototem;

import hu.renrenia.clientpack.client.config.LofiConfig;
import hu.renrenia.clientpack.client.security.LofiAccess;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class AutoTotemFeature {
    private static final int NOT_PENDING = -1;
    /**
     * Ticks allowed for the offhand to clear or for another open menu to close before the request
     * is dropped.
     */
    private static final int MAX_WAIT_TICKS = 100;
    /**
     * Ticks allowed after sending the swap for the offhand to change.
     */
    private static final int MAX_SWAP_CONFIRMATION_TICKS = 40;

    private static int pendingTicks = NOT_PENDING;
    private static boolean waitingForSwapResult;
    /**
     * On the first tick after a reset the offhand state is only recorded, so starting without a
     * totem never counts as losing one.
     */
    private static boolean offhandStateInitialized;
    private static boolean previousOffhandHadTotem;

    private AutoTotemFeature() {
    }

    public static void initialize() {
        ClientTickEvents.END_CLIENT_TICK.register(AutoTotemFeature::onEndClientTick);
    }

    public static void onItemActivation(ItemStack stack) {
        // Only totem activations request a refill, and only while both the access check and the
        // config toggle are on.
        if (LofiAccess.isExtrasEnabled()
                && LofiConfig.get().isAutoTotemEnabled()
                && stack.is(Items.TOTEM_OF_UNDYING)) {
            requestRefill();
        }
    }

    private static void onEndClientTick(Minecraft client) {
        LocalPlayer player = client.player;
        if (player == null) {
            offhandStateInitialized = false;
            previousOffhandHadTotem = false;
            cancelPendingRefill();
            return;
        }

        if (!LofiAccess.isExtrasEnabled() || !LofiConfig.get().isAutoTotemEnabled()) {
            offhandStateInitialized = false;
            previousOffhandHadTotem = false;
            cancelPendingRefill();
            return;
        }

        observeOffhand(player);
        if (pendingTicks == NOT_PENDING || client.gameMode == null) {
            return;
        }

        if (waitingForSwapResult) {
            checkSwapResult(player);
            return;
        }

        // A totem still in the offhand means the used one may not have been removed yet, so the
        // request waits; any other item cancels it so that item is never replaced.
        if (!player.getOffhandItem().isEmpty()) {
            if (!player.getOffhandItem().is(Items.TOTEM_OF_UNDYING)) {
                cancelPendingRefill();
            } else {
                pendingTicks++;
                if (pendingTicks > MAX_WAIT_TICKS) {
                    cancelPendingRefill();
                }
            }
            return;
        }

        // Menu slot indices refer to the inventory menu, so the swap waits while another container
        // menu is open.
        if (player.containerMenu != player.inventoryMenu) {
            pendingTicks++;
            if (pendingTicks > MAX_WAIT_TICKS) {
                cancelPendingRefill();
            }
            return;
        }

        int menuSlot = findTotemMenuSlot(player);
        if (menuSlot == -1) {
            cancelPendingRefill();
            return;
        }

        // Swap button 40 targets the offhand slot
        client.gameMode.handleContainerInput(
                player.inventoryMenu.containerId,
                menuSlot,
                40,
                ContainerInput.SWAP,
                player
        );

        // The counter restarts at zero for the confirmation phase.
        waitingForSwapResult = true;
        pendingTicks = 0;
    }

    private static void checkSwapResult(LocalPlayer player) {
        // The request ends once the offhand holds a totem or any other item.
        if (player.getOffhandItem().is(Items.TOTEM_OF_UNDYING)) {
            cancelPendingRefill();
            return;
        }

        if (!player.getOffhandItem().isEmpty()) {
            cancelPendingRefill();
            return;
        }

        pendingTicks++;
        // An offhand that stays empty for 41 ticks drops the request without retrying; a new
        // activation or offhand change is needed.
        if (pendingTicks > MAX_SWAP_CONFIRMATION_TICKS) {
            cancelPendingRefill();
        }
    }

    private static int findTotemMenuSlot(LocalPlayer player) {
        // Inventory menu slots 9-44: main inventory followed by the hotbar
        int start = 9;
        // end is 45 and exclusive, so slots 9 to 44 are scanned from main inventory to hotbar and
        // the first totem found wins.
        int end = start + 9 + 27;
        for (int menuSlot = start; menuSlot < end; menuSlot++) {
            if (player.inventoryMenu.getSlot(menuSlot).getItem().is(Items.TOTEM_OF_UNDYING)) {
                return menuSlot;
            }
        }
        return -1;
    }

    private static void observeOffhand(LocalPlayer player) {
        boolean currentHasTotem = player.getOffhandItem().is(Items.TOTEM_OF_UNDYING);

        // Fires only on the tick the totem disappears and only when no request is already pending.
        if (offhandStateInitialized
                && previousOffhandHadTotem
                && !currentHasTotem
                && pendingTicks == NOT_PENDING) {
            requestRefill();
        }

        offhandStateInitialized = true;
        previousOffhandHadTotem = currentHasTotem;
    }

    private static void requestRefill() {
        // Calling this while a request is pending restarts its wait and returns it to the swap
        // phase.
        pendingTicks = 0;
        waitingForSwapResult = false;
    }

    private static void cancelPendingRefill() {
        pendingTicks = NOT_PENDING;
        waitingForSwapResult = false;
    }
}
