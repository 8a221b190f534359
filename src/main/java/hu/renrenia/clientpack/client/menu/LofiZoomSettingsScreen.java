/*
 * Builds a settings screen with four on/off zoom toggles, a button that cycles the zoom factor and
 * a back button, all stacked in one centered column. Each button takes its label from LofiConfig
 * when built and reads the config again after its action runs, so the label shows the stored value
 * rather than a local copy. Closing the screen reopens the screen passed in as parent.
 */
package hu.renrenia.clientpack.client.menu;

import hu.renrenia.clientpack.client.config.LofiConfig;
import hu.renrenia.clientpack.client.feature.zoom.LofiZoomFeature;

import java.util.Locale;
import java.util.function.BooleanSupplier;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class LofiZoomSettingsScreen extends Screen {
    private static final int WIDTH = 280;
    private static final int HEIGHT = 20;
    private static final int ROW = 25;
    private final Screen parent;

    public LofiZoomSettingsScreen(Screen parent) {
        super(Component.translatable("screen.tomi-client-pack.zoom.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        LofiConfig config = LofiConfig.get();
        // The column is 280 px wide and centered. It starts 70 px above mid-height but never above
        // 52, which keeps it under the title at 18 and the help line at 34; a 240 px tall window
        // gives 120 - 70 = 50, raised to 52.
        int x = (this.width - WIDTH) / 2;
        int y = Math.max(52, this.height / 2 - 70);

        this.addToggle(x, y, "screen.tomi-client-pack.lofi_menu.zoom", config::isZoomEnabled, config::toggleZoom);
        this.addToggle(x, y + ROW, "screen.tomi-client-pack.lofi_menu.smooth_zoom", config::isSmoothZoomEnabled, config::toggleSmoothZoom);
        this.addToggle(x, y + ROW * 2, "screen.tomi-client-pack.lofi_menu.zoom_scroll", config::isZoomScrollEnabled, config::toggleZoomScroll);
        this.addToggle(x, y + ROW * 3, "screen.tomi-client-pack.lofi_menu.reset_zoom", config::isResetZoomOnRelease, config::toggleResetZoomOnRelease);

        // The label is read back from the config after cycleZoomFactor runs, so it shows whatever
        // factor the feature stored.
        this.addRenderableWidget(Button.builder(factorLabel(config.getZoomFactor()), button -> {
            LofiZoomFeature.cycleZoomFactor();
            button.setMessage(factorLabel(config.getZoomFactor()));
        }).bounds(x, y + ROW * 4, WIDTH, HEIGHT).build());

        // The extra 5 px sets the back button apart from the option rows.
        this.addRenderableWidget(Button.builder(Component.translatable("screen.tomi-client-pack.common.back").withStyle(ChatFormatting.LIGHT_PURPLE), button -> this.onClose())
            .bounds(x, y + ROW * 5 + 5, WIDTH, HEIGHT)
            .build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        // Both lines are centered by subtracting their rendered width from the screen width.
        graphics.text(this.font, this.title, (this.width - this.font.width(this.title)) / 2, 18, 0xFFFF79C6, true);
        Component help = Component.translatable("screen.tomi-client-pack.zoom.help");
        graphics.text(this.font, help, (this.width - this.font.width(help)) / 2, 34, 0xFFCDB7E9, true);
    }

    @Override
    public void onClose() {
        this.minecraft.gui.setScreen(this.parent);
    }

    /**
     * Runs the toggle and then asks the supplier again, so the label follows the stored state even
     * if the toggle does not simply flip it.
     */
    private void addToggle(int x, int y, String key, BooleanSupplier enabled, Runnable toggle) {
        this.addRenderableWidget(Button.builder(LofiMenuScreen.optionLabel(key, enabled.getAsBoolean()), button -> {
            toggle.run();
            button.setMessage(LofiMenuScreen.optionLabel(key, enabled.getAsBoolean()));
        }).bounds(x, y, WIDTH, HEIGHT).build());
    }

    private static Component factorLabel(double factor) {
        // Locale.ROOT keeps a dot as the decimal mark in every locale, so a factor of 2.5 becomes
        // "2.5×".
        return Component.translatable("screen.tomi-client-pack.lofi_menu.zoom_factor", String.format(Locale.ROOT, "%.1f×", factor))
            .withStyle(ChatFormatting.AQUA);
    }
}
