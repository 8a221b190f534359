/*
 * Edits the armor, totem and tool warnings. Each has an on/off toggle and a button that cycles its
 * threshold on LofiConfig, and a Back button returns to the parent. The threshold buttons are kept
 * in fields so refreshMessages can rewrite their labels from the current config. That refresh runs
 * at the end of init, after each threshold click and on every rendered frame.
 */
package hu.renrenia.clientpack.client.menu;

import hu.renrenia.clientpack.client.config.LofiConfig;

import java.util.function.BooleanSupplier;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class LofiWarningSettingsScreen extends Screen {
    private final Screen parent;
    private Button armorThresholdButton;
    private Button totemThresholdButton;
    private Button toolThresholdButton;

    public LofiWarningSettingsScreen(Screen parent) {
        super(Component.translatable("screen.tomi-client-pack.warning.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        LofiConfig config = LofiConfig.get();
        // This local shadows the screen's width field and caps the column at 300, leaving 16 px
        // each side when narrower. Example: a 280-wide screen gives 248 and left 16.
        int width = Math.min(300, this.width - 32);
        int left = (this.width - width) / 2;
        // Keeps the top row at 55 or lower so it clears the help line drawn at 34. Otherwise it
        // centres roughly, so height 400 gives y 128.
        int y = Math.max(55, height / 2 - 72);
        addToggle(left, y, width, "screen.tomi-client-pack.warning.armor", config::isArmorWarningEnabled, config::toggleArmorWarning);
        armorThresholdButton = addAction(left, y + 23, width, "screen.tomi-client-pack.warning.armor_threshold", config::cycleArmorWarningThreshold);
        addToggle(left, y + 46, width, "screen.tomi-client-pack.warning.totem", config::isTotemWarningEnabled, config::toggleTotemWarning);
        totemThresholdButton = addAction(left, y + 69, width, "screen.tomi-client-pack.warning.totem_threshold", config::cycleTotemWarningThreshold);
        addToggle(left, y + 92, width, "screen.tomi-client-pack.warning.tool", config::isToolWarningEnabled, config::toggleToolWarning);
        toolThresholdButton = addAction(left, y + 115, width, "screen.tomi-client-pack.warning.tool_threshold", config::cycleToolWarningThreshold);
        addRenderableWidget(Button.builder(Component.translatable("screen.tomi-client-pack.common.back")
            .withStyle(ChatFormatting.LIGHT_PURPLE), button -> onClose()).bounds(left, y + 142, width, 20).build());
        // Runs after all three fields are assigned, so every threshold label shows the current
        // values.
        refreshMessages();
    }

    @Override
    public void extractRenderState(final GuiGraphicsExtractor graphics, final int mouseX, final int mouseY, final float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        graphics.text(font, title, (width - font.width(title)) / 2, 14, 0xFFFF79C6, true);
        graphics.text(font, Component.translatable("screen.tomi-client-pack.warning.help"), 16, 34, 0xFFCDB7E9, true);
        // Refreshing each frame keeps the threshold labels in line with LofiConfig even when it
        // changes outside this screen.
        refreshMessages();
    }

    @Override
    public void onClose() {
        minecraft.gui.setScreen(parent);
    }

    private void addToggle(int x, int y, int width, String key, BooleanSupplier value, Runnable toggle) {
        addRenderableWidget(Button.builder(LofiMenuScreen.optionLabel(key, value.getAsBoolean()), button -> {
            toggle.run();
            button.setMessage(LofiMenuScreen.optionLabel(key, value.getAsBoolean()));
        }).bounds(x, y, width, 20).build());
    }

    /**
     * Returns the button so init can store it for refreshMessages. A click runs the cycle and then
     * relabels all three threshold buttons.
     */
    private Button addAction(int x, int y, int width, String key, Runnable action) {
        Button button = Button.builder(actionLabel(key), ignored -> {
            action.run();
            refreshMessages();
        }).bounds(x, y, width, 20).build();
        addRenderableWidget(button);
        return button;
    }

    /**
     * Picks the getter by key suffix. Any key not ending in armor_threshold or totem_threshold
     * falls through to the tool threshold.
     */
    private Component actionLabel(String key) {
        LofiConfig config = LofiConfig.get();
        return key.endsWith("armor_threshold") ? Component.translatable(key, config.getArmorWarningThreshold())
            : key.endsWith("totem_threshold") ? Component.translatable(key, config.getTotemWarningThreshold())
            : Component.translatable(key, config.getToolWarningThreshold());
    }

    /**
     * The null checks let this run before init has created the buttons.
     */
    private void refreshMessages() {
        if (armorThresholdButton != null) {
            armorThresholdButton.setMessage(actionLabel("screen.tomi-client-pack.warning.armor_threshold"));
        }
        if (totemThresholdButton != null) {
            totemThresholdButton.setMessage(actionLabel("screen.tomi-client-pack.warning.totem_threshold"));
        }
        if (toolThresholdButton != null) {
            toolThresholdButton.setMessage(actionLabel("screen.tomi-client-pack.warning.tool_threshold"));
        }
    }
}
