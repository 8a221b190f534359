/*
 * Builds a single column of buttons, each bound to a getter and a toggle method on LofiConfig.
 * Each press calls the toggle, which saves at once, so this screen has nothing to save on close.
 * Below the toggles, one button opens the warning settings with this screen as their parent, and
 * Back returns to the screen this one was opened from.
 */
package hu.renrenia.clientpack.client.menu;

import hu.renrenia.clientpack.client.config.LofiConfig;

import java.util.function.BooleanSupplier;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Which lines the status element shows, the effects layout, and the way to the warning settings.
 */
public final class LofiHudSettingsScreen extends Screen {
    private static final int WIDTH = 280;
    private static final int HEIGHT = 20;
    /**
     * A row is the button height of 20 plus a 2-pixel gap.
     */
    private static final int ROW = 22;
    private final Screen parent;

    public LofiHudSettingsScreen(Screen parent) {
        super(Component.translatable("screen.tomi-client-pack.hud_settings.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        LofiConfig config = LofiConfig.get();
        int x = (this.width - WIDTH) / 2;
        // The first row starts below the title at 14 and the help line at 30.
        int y = 46;
        int row = 0;
        // The post-increment gives rows at 46, 68, 90 and so on. The nine toggles fill rows 0 to 8
        // and the warning button takes row 9, at 244.
        this.addToggle(x, y + ROW * row++, "screen.tomi-client-pack.hud_settings.show_mouse_tweaks", config::isShowMouseTweaksStatus, config::toggleShowMouseTweaksStatus);
        this.addToggle(x, y + ROW * row++, "screen.tomi-client-pack.hud_settings.show_shulker_preview", config::isShowShulkerPreviewStatus, config::toggleShowShulkerPreviewStatus);
        this.addToggle(x, y + ROW * row++, "screen.tomi-client-pack.hud_settings.show_zoom", config::isShowZoomStatus, config::toggleShowZoomStatus);
        this.addToggle(x, y + ROW * row++, "screen.tomi-client-pack.hud_settings.show_fps", config::isShowFpsStatus, config::toggleShowFpsStatus);
        this.addToggle(x, y + ROW * row++, "screen.tomi-client-pack.hud_settings.show_armor", config::isShowArmorStatus, config::toggleShowArmorStatus);
        this.addToggle(x, y + ROW * row++, "screen.tomi-client-pack.hud_settings.show_info", config::isShowInfoStatus, config::toggleShowInfoStatus);
        this.addToggle(x, y + ROW * row++, "screen.tomi-client-pack.hud_settings.show_warnings", config::isShowWarningsStatus, config::toggleShowWarningsStatus);
        this.addToggle(x, y + ROW * row++, "screen.tomi-client-pack.hud_settings.show_fullbright", config::isShowFullbrightStatus, config::toggleShowFullbrightStatus);
        this.addToggle(x, y + ROW * row++, "screen.tomi-client-pack.hud_settings.effects_horizontal", config::isEffectsHorizontal, config::toggleEffectsHorizontal);
        // A new warning screen is created on each press.
        this.addRenderableWidget(Button.builder(Component.translatable("screen.tomi-client-pack.hud_settings.warning_settings").withStyle(ChatFormatting.AQUA),
            button -> this.minecraft.gui.setScreen(new LofiWarningSettingsScreen(this))).bounds(x, y + ROW * row++, WIDTH, HEIGHT).build());
        // row is now 10, so Back sits at 46 + 220 + 5 = 271, with 5 extra pixels of separation.
        this.addRenderableWidget(Button.builder(Component.translatable("screen.tomi-client-pack.common.back").withStyle(ChatFormatting.LIGHT_PURPLE), button -> this.onClose())
            .bounds(x, y + ROW * row + 5, WIDTH, HEIGHT).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        graphics.text(this.font, this.title, (this.width - this.font.width(this.title)) / 2, 14, 0xFFFF79C6, true);
        Component help = Component.translatable("screen.tomi-client-pack.hud_settings.help");
        graphics.text(this.font, help, (this.width - this.font.width(help)) / 2, 30, 0xFFCDB7E9, true);
    }

    @Override
    public void onClose() {
        this.minecraft.gui.setScreen(this.parent);
    }

    /**
     * The label is read from the getter again after the toggle, so it shows the value actually
     * stored rather than an assumed flip.
     */
    private void addToggle(int x, int y, String key, BooleanSupplier enabled, Runnable toggle) {
        this.addRenderableWidget(Button.builder(LofiMenuScreen.optionLabel(key, enabled.getAsBoolean()), button -> {
            toggle.run();
            button.setMessage(LofiMenuScreen.optionLabel(key, enabled.getAsBoolean()));
        }).bounds(x, y, WIDTH, HEIGHT).build());
    }
}
