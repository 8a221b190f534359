/*
 * Registers the pack's key bindings under one controls category and, at the end of every client
 * tick, turns queued presses into actions. These actions open the main menu or the HUD editor, or
 * flip settings on the shared LofiConfig. The two screen-opening keys are drained first. The
 * setting keys are neither run nor drained while any screen is open. The auto-totem binding exists
 * only if initialize registers it, so it sits outside LOFI_KEYS and is guarded by null checks.
 * getConflictCount compares these bindings with the game's full key list, and isZoomKeyDown
 * reports the hold-to-zoom key live.
 */
package hu.renrenia.clientpack.client.menu;

import com.mojang.blaze3d.platform.InputConstants;

import hu.renrenia.clientpack.client.config.LofiConfig;
import hu.renrenia.clientpack.client.security.LofiAccess;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class LofiMenuController {
    /**
     * Passed as the default key so these bindings start with no key assigned, which isUnbound then
     * reports and getConflictCount skips.
     */
    private static final int UNBOUND_KEY = -1;

    /**
     * Registered once when the class loads, before any binding below, because each binding is
     * built with this category.
     */
    private static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(
        Identifier.fromNamespaceAndPath("tomi-client-pack", "controls")
    );

    /**
     * Built directly rather than through key, but it uses the same translation-key prefix and
     * category, with right shift as the default.
     */
    private static final KeyMapping OPEN_MENU = KeyMappingHelper.registerKeyMapping(
        new KeyMapping("key.tomi-client-pack.open_menu", InputConstants.Type.KEYSYM, InputConstants.KEY_RSHIFT, CATEGORY)
    );
    /**
     * Polled through isDown instead of consumeClick, so it acts for as long as it is held rather
     * than once per press.
     */
    private static final KeyMapping ZOOM_HOLD = key("zoom", InputConstants.KEY_C);

    private static final KeyMapping TOGGLE_MOUSE_TWEAKS = key("toggle_mouse_tweaks", UNBOUND_KEY);
    /**
     * Non-final and null unless initialize registers it, so every use checks for null first.
     */
    private static KeyMapping TOGGLE_AUTO_TOTEM = null;
    private static final KeyMapping TOGGLE_SHULKER_PREVIEW = key("toggle_shulker_preview", UNBOUND_KEY);
    private static final KeyMapping TOGGLE_ZOOM = key("toggle_zoom", UNBOUND_KEY);
    private static final KeyMapping TOGGLE_SMOOTH_ZOOM = key("toggle_smooth_zoom", UNBOUND_KEY);
    private static final KeyMapping TOGGLE_ZOOM_SCROLL = key("toggle_zoom_scroll", UNBOUND_KEY);
    private static final KeyMapping RESET_ZOOM = key("reset_zoom", UNBOUND_KEY);
    private static final KeyMapping TOGGLE_FPS = key("toggle_fps", UNBOUND_KEY);
    private static final KeyMapping TOGGLE_STATUS_HUD = key("toggle_status_hud", UNBOUND_KEY);
    private static final KeyMapping TOGGLE_ARMOR_HUD = key("toggle_armor_hud", UNBOUND_KEY);
    private static final KeyMapping TOGGLE_INFO_HUD = key("toggle_info_hud", UNBOUND_KEY);
    private static final KeyMapping TOGGLE_WARNINGS = key("toggle_warnings", UNBOUND_KEY);
    private static final KeyMapping TOGGLE_FULLBRIGHT = key("toggle_fullbright", InputConstants.KEY_G);
    private static final KeyMapping TOGGLE_CHAT_TIMESTAMPS = key("toggle_chat_timestamps", UNBOUND_KEY);
    private static final KeyMapping TOGGLE_AUTO_ATTACK = key("toggle_auto_attack", UNBOUND_KEY);
    private static final KeyMapping TOGGLE_AUTO_EAT = key("toggle_auto_eat", UNBOUND_KEY);
    private static final KeyMapping CYCLE_AUTO_EAT_THRESHOLD = key("cycle_auto_eat_threshold", UNBOUND_KEY);
    private static final KeyMapping OPEN_HUD_EDITOR = key("open_hud_editor", UNBOUND_KEY);
    /**
     * Static fields initialise in textual order, so every binding listed here must be declared
     * above this line or it would be null in the array.
     */
    private static final KeyMapping[] LOFI_KEYS = {OPEN_MENU, ZOOM_HOLD, TOGGLE_MOUSE_TWEAKS,
        TOGGLE_SHULKER_PREVIEW, TOGGLE_ZOOM, TOGGLE_SMOOTH_ZOOM, TOGGLE_ZOOM_SCROLL, RESET_ZOOM,
        TOGGLE_FPS, TOGGLE_STATUS_HUD, TOGGLE_ARMOR_HUD, TOGGLE_INFO_HUD, TOGGLE_WARNINGS,
        TOGGLE_FULLBRIGHT, TOGGLE_CHAT_TIMESTAMPS, TOGGLE_AUTO_ATTACK, TOGGLE_AUTO_EAT,
        CYCLE_AUTO_EAT_THRESHOLD, OPEN_HUD_EDITOR};

    private LofiMenuController() {
    }

    /**
     * Each call adds another END_CLIENT_TICK listener and can register the auto-totem binding
     * again, so it is meant to run once at startup.
     */
    public static void initialize() {
        // Extras are checked only here, so a later change in access does not add or remove the
        // binding.
        if (LofiAccess.isExtrasEnabled()) {
            TOGGLE_AUTO_TOTEM = key("toggle_auto_totem", UNBOUND_KEY);
        }

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            LofiConfig config = LofiConfig.get();

            // The loop drains every queued click. The first click opens the menu, so any further
            // clicks in the same tick find a screen open and are dropped.
            while (OPEN_MENU.consumeClick()) {
                if (client.gui.screen() == null) {
                    client.gui.setScreen(
                        new LofiMenuScreen(Component.translatable("screen.tomi-client-pack.lofi_menu.title"), null)
                    );
                }
            }

            while (OPEN_HUD_EDITOR.consumeClick()) {
                if (client.gui.screen() == null) {
                    client.gui.setScreen(new LofiHudEditorScreen(null));
                }
            }

            // Returning here skips the toggles, even when the screen was opened just above in this
            // same tick.
            if (client.gui.screen() != null) {
                return;
            }

            if (TOGGLE_AUTO_TOTEM != null) {
                // consume runs the action once per queued click, so two presses before a tick
                // toggle twice and end on the starting value.
                consume(TOGGLE_AUTO_TOTEM, config::toggleAutoTotem);
            }
            consume(TOGGLE_MOUSE_TWEAKS, config::toggleMouseTweaks);
            consume(TOGGLE_SHULKER_PREVIEW, config::toggleShulkerPreview);
            consume(TOGGLE_ZOOM, config::toggleZoom);
            consume(TOGGLE_SMOOTH_ZOOM, config::toggleSmoothZoom);
            consume(TOGGLE_ZOOM_SCROLL, config::toggleZoomScroll);
            consume(RESET_ZOOM, config::resetZoomFactor);
            consume(TOGGLE_FPS, config::toggleFpsCounter);
            consume(TOGGLE_STATUS_HUD, config::toggleStatusHud);
            consume(TOGGLE_ARMOR_HUD, config::toggleArmorHud);
            consume(TOGGLE_INFO_HUD, config::toggleInfoHud);
            consume(TOGGLE_WARNINGS, config::toggleWarnings);
            consume(TOGGLE_FULLBRIGHT, config::toggleFullbright);
            consume(TOGGLE_CHAT_TIMESTAMPS, config::toggleChatTimestamps);
            consume(TOGGLE_AUTO_ATTACK, config::toggleAutoAttack);
            consume(TOGGLE_AUTO_EAT, config::toggleAutoEat);
            consume(CYCLE_AUTO_EAT_THRESHOLD, config::cycleAutoEatHungerThreshold);
        });
    }

    public static boolean isZoomKeyDown() {
        return ZOOM_HOLD.isDown();
    }

    /**
     * Counts pack bindings whose key is also used by at least one other binding. The break counts
     * each pack binding at most once, and the identity check skips a binding matching itself.
     * Example: if fullbright and another mod's key are both on G, the count is 1. If two pack
     * bindings share G, each is counted, giving 2.
     */
    public static int getConflictCount() {
        KeyMapping[] allKeys = Minecraft.getInstance().options.keyMappings;
        int count = 0;
        for (KeyMapping key : LOFI_KEYS) {
            if (key.isUnbound()) {
                continue;
            }
            for (KeyMapping other : allKeys) {
                if (key != other && key.same(other)) {
                    count++;
                    break;
                }
            }
        }
        // Mirrors the loop above for the auto-totem binding, which LOFI_KEYS does not contain.
        if (TOGGLE_AUTO_TOTEM != null && !TOGGLE_AUTO_TOTEM.isUnbound()) {
            for (KeyMapping other : allKeys) {
                if (TOGGLE_AUTO_TOTEM != other && TOGGLE_AUTO_TOTEM.same(other)) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    /**
     * Builds the translation key as "key.tomi-client-pack." plus the name, registers it as a
     * keyboard binding and returns the registered mapping.
     */
    private static KeyMapping key(String name, int defaultKey) {
        return KeyMappingHelper.registerKeyMapping(
            new KeyMapping("key.tomi-client-pack." + name, InputConstants.Type.KEYSYM, defaultKey, CATEGORY)
        );
    }

    private static void consume(KeyMapping key, Runnable action) {
        while (key.consumeClick()) {
            action.run();
        }
    }
}
