/*
 * Builds the main settings menu as two columns. Feature toggles and links to sub-screens sit on
 * the left, HUD toggles on the right, with a language button at the top right and a full-width
 * Done button. Each toggle reads its state from a supplier and changes it through a runnable on
 * LofiConfig, then relabels itself from the stored value. Rendering draws the title, subtitle,
 * divider, section headings and footer over the widgets that init positioned. Sub-screens receive
 * this screen as their parent, and optionLabel is shared with the warning screen.
 */
package hu.renrenia.clientpack.client.menu;

import hu.renrenia.clientpack.client.config.LofiConfig;
import hu.renrenia.clientpack.client.security.LofiAccess;

import java.util.function.BooleanSupplier;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.controls.KeyBindsScreen;
import net.minecraft.network.chat.Component;

public final class LofiMenuScreen extends Screen {
    private static final int MAX_BUTTON_WIDTH = 230;
    private static final int BUTTON_HEIGHT = 20;
    /**
     * One button height plus a single pixel of gap between rows.
     */
    private static final int ROW = 21;
    private static final int COLUMN_GAP = 8;
    private static final int TITLE_COLOR = 0xFFFF79C6;
    private static final int SUBTITLE_COLOR = 0xFFCDB7E9;
    private static final int SECTION_COLOR = 0xFF8BE9FD;
    private static final int FOOTER_COLOR = 0xFF9B8CAA;

    /**
     * May be null when the menu is opened by key from the game, so closing then sets no screen.
     */
    private final Screen parent;
    private Button languageButton;

    public LofiMenuScreen(Component title, Screen parent) {
        super(title);
        this.parent = parent;
    }

    @Override
    protected void init() {
        LofiConfig config = LofiConfig.get();
        // Each column gets half the width left after 12 px margins and the gap, clamped to
        // 120..230. Example: width 400 gives (400-24-8)/2 = 184, width 200 gives 84 raised to 120,
        // and width 600 gives 284 capped at 230.
        int buttonWidth = Math.min(MAX_BUTTON_WIDTH, Math.max(120, (width - 24 - COLUMN_GAP) / 2));
        // Centres both columns plus the gap. Example: width 400 with 184-wide buttons gives leftX
        // (400-368-8)/2 = 12 and rightX 12+184+8 = 204.
        int leftX = (width - buttonWidth * 2 - COLUMN_GAP) / 2;
        int rightX = leftX + buttonWidth + COLUMN_GAP;
        // Starts below the divider drawn at y 41 and the one-line section headings at y 43.
        int y = 43 + font.lineHeight + 3;

        // Anchored 160 px from the right edge with width 140, leaving a 20 px margin. max(8) keeps
        // it on screen when the window is narrow.
        languageButton = addRenderableWidget(Button.builder(
            languageLabel(),
            button -> toggleLanguage()
        ).bounds(Math.max(8, width - 160), 18, 140, BUTTON_HEIGHT).build());

        // Row counters use post-increment, so each button lands one ROW below the one before. With
        // extras enabled, the whole left column shifts down one row.
        int leftRow = 0;
        if (LofiAccess.isExtrasEnabled()) {
            addToggle(leftX, y + ROW * leftRow++, buttonWidth,
                "screen.tomi-client-pack.lofi_menu.auto_totem", config::isAutoTotemEnabled, config::toggleAutoTotem);
        }
        addToggle(leftX, y + ROW * leftRow++, buttonWidth,
            "screen.tomi-client-pack.lofi_menu.mouse_tweaks", config::isMouseTweaksEnabled, config::toggleMouseTweaks);
        addToggle(leftX, y + ROW * leftRow++, buttonWidth,
            "screen.tomi-client-pack.lofi_menu.shulker_preview", config::isShulkerPreviewEnabled, config::toggleShulkerPreview);
        addToggle(leftX, y + ROW * leftRow++, buttonWidth,
            "screen.tomi-client-pack.lofi_menu.zoom", config::isZoomEnabled, config::toggleZoom);
        addAction(leftX, y + ROW * leftRow++, buttonWidth,
            "screen.tomi-client-pack.lofi_menu.zoom_settings",
            button -> minecraft.gui.setScreen(new LofiZoomSettingsScreen(this)));

        addToggle(leftX, y + ROW * leftRow++, buttonWidth,
            "screen.tomi-client-pack.lofi_menu.fullbright", config::isFullbrightEnabled, config::toggleFullbright);
        addToggle(leftX, y + ROW * leftRow++, buttonWidth,
            "screen.tomi-client-pack.lofi_menu.chat_timestamps", config::isChatTimestampsEnabled, config::toggleChatTimestamps);
        addToggle(leftX, y + ROW * leftRow++, buttonWidth,
            "screen.tomi-client-pack.lofi_menu.auto_attack", config::isAutoAttackEnabled, config::toggleAutoAttack);
        addToggle(leftX, y + ROW * leftRow++, buttonWidth,
            "screen.tomi-client-pack.lofi_menu.auto_eat", config::isAutoEatEnabled, config::toggleAutoEat);
        // Cycling changes the stored threshold, so the button rebuilds its label with the new
        // value. addAction supplies the first label with the threshold already in it.
        addAction(leftX, y + ROW * leftRow++, buttonWidth,
            "screen.tomi-client-pack.lofi_menu.auto_eat_threshold", button -> {
                config.cycleAutoEatHungerThreshold();
                button.setMessage(Component.translatable("screen.tomi-client-pack.lofi_menu.auto_eat_threshold",
                    config.getAutoEatHungerThreshold()));
            });

        int rightRow = 0;
        addToggle(rightX, y + ROW * rightRow++, buttonWidth,
            "screen.tomi-client-pack.lofi_menu.fps_counter", config::isFpsCounterEnabled, config::toggleFpsCounter);
        addToggle(rightX, y + ROW * rightRow++, buttonWidth,
            "screen.tomi-client-pack.lofi_menu.status_hud", config::isStatusHudEnabled, config::toggleStatusHud);
        addToggle(rightX, y + ROW * rightRow++, buttonWidth,
            "screen.tomi-client-pack.lofi_menu.armor_hud", config::isArmorHudEnabled, config::toggleArmorHud);
        addToggle(rightX, y + ROW * rightRow++, buttonWidth,
            "screen.tomi-client-pack.lofi_menu.info_hud", config::isInfoHudEnabled, config::toggleInfoHud);
        addToggle(rightX, y + ROW * rightRow++, buttonWidth,
            "screen.tomi-client-pack.lofi_menu.warnings", config::isWarningsEnabled, config::toggleWarnings);
        addToggle(rightX, y + ROW * rightRow++, buttonWidth,
            "screen.tomi-client-pack.lofi_menu.effects", config::isEffectsHudEnabled, config::toggleEffectsHud);
        addToggle(rightX, y + ROW * rightRow++, buttonWidth,
            "screen.tomi-client-pack.lofi_menu.held_item", config::isHeldItemHudEnabled, config::toggleHeldItemHud);
        addToggle(rightX, y + ROW * rightRow++, buttonWidth,
            "screen.tomi-client-pack.lofi_menu.entity_health", config::isEntityHealthHudEnabled, config::toggleEntityHealthHud);
        addToggle(rightX, y + ROW * rightRow++, buttonWidth,
            "screen.tomi-client-pack.lofi_menu.reconnect", config::isReconnectButtonEnabled, config::toggleReconnectButton);
        addAction(rightX, y + ROW * rightRow++, buttonWidth,
            "screen.tomi-client-pack.lofi_menu.hud_settings",
            button -> minecraft.gui.setScreen(new LofiHudSettingsScreen(this)));
        addAction(rightX, y + ROW * rightRow++, buttonWidth,
            "screen.tomi-client-pack.lofi_menu.hud_editor",
            button -> minecraft.gui.setScreen(new LofiHudEditorScreen(this)));
        // The conflict label is computed when init runs, so returning from KeyBindsScreen rebuilds
        // this screen and recounts.
        addAction(rightX, y + ROW * rightRow++, buttonWidth,
            "screen.tomi-client-pack.lofi_menu.keybinds",
            button -> minecraft.gui.setScreen(new KeyBindsScreen(this, minecraft.options)));

        // Placed 4 px below the taller column. The left column has 9 or 10 rows and the right has
        // 12, so this is y + 252 + 4 = y + 256.
        int doneY = y + ROW * Math.max(leftRow, rightRow) + 4;
        addRenderableWidget(Button.builder(Component.translatable("screen.tomi-client-pack.lofi_menu.done")
            .withStyle(ChatFormatting.LIGHT_PURPLE), button -> onClose())
            .bounds(leftX, doneY, buttonWidth * 2 + COLUMN_GAP, BUTTON_HEIGHT).build());
    }

    @Override
    public void extractRenderState(final GuiGraphicsExtractor graphics, final int mouseX, final int mouseY, final float delta) {
        // Widgets are drawn first so the text below lands on top of them.
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        Component subtitle = Component.translatable("screen.tomi-client-pack.lofi_menu.subtitle");
        Component footer = Component.translatable("screen.tomi-client-pack.lofi_menu.footer");
        graphics.text(font, title, centeredX(title), 12, TITLE_COLOR, true);
        graphics.text(font, subtitle, centeredX(subtitle), 28, SUBTITLE_COLOR, true);
        graphics.fill(10, 41, width - 10, 42, 0xFF6D3A78);
        // Heading positions come from the screen width alone, not from leftX or rightX, so
        // changing the button layout does not move them.
        graphics.text(font, Component.translatable("screen.tomi-client-pack.lofi_menu.section_features"), Math.max(8, width / 2 - MAX_BUTTON_WIDTH), 43, SECTION_COLOR, true);
        graphics.text(font, Component.translatable("screen.tomi-client-pack.lofi_menu.section_hud"), width / 2 + COLUMN_GAP, 43, SECTION_COLOR, true);
        // Drawn 11 px above the bottom edge without a shadow.
        graphics.text(font, footer, centeredX(footer), height - 11, FOOTER_COLOR, false);
    }

    @Override
    public void onClose() {
        minecraft.gui.setScreen(parent);
    }

    /**
     * Goes negative when the text is wider than the screen, which pushes it past the left edge.
     */
    private int centeredX(Component text) {
        return (width - font.width(text)) / 2;
    }

    /**
     * Any language code other than hu_hu is labelled English.
     */
    private Component languageLabel() {
        boolean hungarian = "hu_hu".equals(minecraft.options.languageCode);
        return Component.translatable("screen.tomi-client-pack.lofi_menu.language",
            Component.translatable(hungarian
                ? "screen.tomi-client-pack.lofi_menu.hungarian"
                : "screen.tomi-client-pack.lofi_menu.english"));
    }

    /**
     * Flips between hu_hu and en_us, and any other language switches to hu_hu. The code is selected
     * and saved before the reload. Once the reload finishes, a fresh screen is built on the client
     * thread, so every label is rebuilt in the new language and the same parent is kept.
     */
    private void toggleLanguage() {
        minecraft.options.languageCode = "hu_hu".equals(minecraft.options.languageCode) ? "en_us" : "hu_hu";
        minecraft.getLanguageManager().setSelected(minecraft.options.languageCode);
        minecraft.options.save();
        minecraft.reloadResourcePacks().thenRun(() -> minecraft.execute(() ->
            minecraft.gui.setScreen(new LofiMenuScreen(
                Component.translatable("screen.tomi-client-pack.lofi_menu.title"),
                parent
            ))));
    }

    /**
     * After a click, the label is rebuilt from the supplier rather than assumed to have flipped,
     * so it always shows the value LofiConfig actually holds.
     */
    private void addToggle(int x, int y, int width, String key, BooleanSupplier enabled, Runnable toggle) {
        addRenderableWidget(Button.builder(optionLabel(key, enabled.getAsBoolean()), button -> {
            toggle.run();
            button.setMessage(optionLabel(key, enabled.getAsBoolean()));
        }).bounds(x, y, width, BUTTON_HEIGHT).build());
    }

    /**
     * Two keys are special-cased by exact string comparison: the auto-eat threshold gets its
     * current value, and keybinds gets an ok or conflict label with the count. Every other key
     * gets a plain translated label, and all are styled aqua.
     */
    private void addAction(int x, int y, int width, String key, Button.OnPress action) {
        Component label = "screen.tomi-client-pack.lofi_menu.auto_eat_threshold".equals(key)
            ? Component.translatable(key, LofiConfig.get().getAutoEatHungerThreshold())
            : Component.translatable(key);
        if ("screen.tomi-client-pack.lofi_menu.keybinds".equals(key)) {
            label = Component.translatable(
                LofiMenuController.getConflictCount() == 0
                    ? "screen.tomi-client-pack.lofi_menu.keybinds_ok"
                    : "screen.tomi-client-pack.lofi_menu.keybinds_conflict",
                LofiMenuController.getConflictCount());
        }
        addRenderableWidget(Button.builder(Component.empty().append(label).withStyle(ChatFormatting.AQUA), action)
            .bounds(x, y, width, BUTTON_HEIGHT).build());
    }

    /**
     * The green or red enabled or disabled word is passed as the argument of the option's
     * translation, after a bullet of the same colour. It is package-visible so
     * LofiWarningSettingsScreen can reuse it.
     */
    static Component optionLabel(String key, boolean enabled) {
        Component state = Component.translatable(enabled
            ? "screen.tomi-client-pack.lofi_menu.enabled"
            : "screen.tomi-client-pack.lofi_menu.disabled")
            .withStyle(enabled ? ChatFormatting.GREEN : ChatFormatting.RED);
        return Component.empty()
            .append(Component.literal("● ").withStyle(enabled ? ChatFormatting.GREEN : ChatFormatting.RED))
            .append(Component.translatable(key, state));
    }
}
