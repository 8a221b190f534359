/*
 * The screen edits the live HudElementSettings held by LofiConfig, so each change shows on the
 * next frame, but it reaches disk only through the save in onClose. A press on an element records
 * where inside it the pointer is. Each drag then turns the pointer position into position
 * fractions, and any release ends the drag. The wheel rescales the selected element wherever the
 * pointer is. Buttons made through addButton refresh every label after their action runs.
 */
package hu.renrenia.clientpack.client.menu;

import hu.renrenia.clientpack.client.config.HudElementSettings;
import hu.renrenia.clientpack.client.config.HudElementType;
import hu.renrenia.clientpack.client.config.LofiConfig;
import hu.renrenia.clientpack.client.feature.hud.LofiHudFeature;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Places the HUD elements: every element is drawn with sample values, a press selects one, a drag
 * moves it, the wheel scales it, and the buttons below change the selected one. Saved on close.
 */
public final class LofiHudEditorScreen extends Screen {
    /**
     * The palette holds RGB values with no alpha. nextColor masks the stored colour to match.
     */
    private static final int[] PALETTE = {0xFF79C6, 0x8BE9FD, 0x50FA7B, 0xF1FA8C, 0xFFB86C, 0xBD93F9, 0xFFFFFF};
    private static final float SCALE_STEP = 0.1F;
    private static final int BUTTON_WIDTH = 100;
    private static final int GAP = 4;

    private final Screen parent;
    /**
     * The selection goes back to FPS each time the screen is built.
     */
    private HudElementType selected = HudElementType.FPS;
    private boolean dragging;
    private double dragOffsetX;
    private double dragOffsetY;
    private Button elementButton;
    private Button backgroundButton;
    private Button colorButton;
    private Button opacityButton;

    public LofiHudEditorScreen(Screen parent) {
        super(Component.translatable("screen.tomi-client-pack.hud_editor.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Centres six buttons. They take 6 × 100 + 5 × 4 = 620 pixels, so a width of 640 gives x =
        // 10.
        int x = (this.width - BUTTON_WIDTH * 6 - GAP * 5) / 2;
        int y = this.height - 28;
        this.elementButton = this.addButton(x, y, button -> this.selected = this.selected.next());
        this.backgroundButton = this.addButton(x + (BUTTON_WIDTH + GAP), y, button -> this.settings().setBackground(!this.settings().background()));
        this.colorButton = this.addButton(x + (BUTTON_WIDTH + GAP) * 2, y, button -> this.settings().setColor(nextColor(this.settings().color())));
        // Opacity steps by a tenth from 0.1 to 1.0 and wraps back to 0.1.
        this.opacityButton = this.addButton(x + (BUTTON_WIDTH + GAP) * 3, y, button -> {
            // For example, 0.7 rounds to 7, plus one gives 8, so 0.8. At 1.0 the count reaches 11
            // and wraps to 0.1.
            int tenths = Math.round(this.settings().opacity() * 10.0F) + 1;
            this.settings().setOpacity((tenths > 10 ? 1 : tenths) / 10.0F);
        });
        // Its label is set once here, because refreshMessages updates only the four stored
        // buttons.
        this.addButton(x + (BUTTON_WIDTH + GAP) * 4, y, button -> this.settings().reset())
            .setMessage(Component.translatable("screen.tomi-client-pack.hud_editor.reset"));
        // Built directly rather than through addButton, since no label needs refreshing after it
        // closes the screen.
        this.addRenderableWidget(Button.builder(Component.translatable("screen.tomi-client-pack.lofi_menu.done").withStyle(ChatFormatting.LIGHT_PURPLE), button -> this.onClose())
            .bounds(x + (BUTTON_WIDTH + GAP) * 5, y, BUTTON_WIDTH, 20).build());
        // Runs only after all four button fields are assigned, because refreshMessages sets a
        // message on each of them.
        this.refreshMessages();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        // Elements are drawn before super so the widgets sit on top. The selected one is flagged.
        for (HudElementType type : HudElementType.values()) {
            LofiHudFeature.renderEditorElement(graphics, this.minecraft, type, type == this.selected);
        }
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        graphics.text(this.font, this.title, (this.width - this.font.width(this.title)) / 2, 6, 0xFFFF79C6, true);
        Component help = Component.translatable("screen.tomi-client-pack.hud_editor.help");
        graphics.text(this.font, help, (this.width - this.font.width(help)) / 2, 18, 0xFFCDB7E9, true);
    }

    /**
     * Buttons come first; otherwise the last drawn element under the mouse is selected.
     */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (super.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        HudElementType[] types = HudElementType.values();
        // Walks in reverse so that, where elements overlap, the one drawn last (on top) wins.
        for (int index = types.length - 1; index >= 0; index--) {
            LofiHudFeature.Bounds bounds = LofiHudFeature.getBounds(this.minecraft, types[index], true);
            if (bounds.contains(mouseX, mouseY)) {
                this.selected = types[index];
                this.dragging = true;
                // The offset keeps the grabbed point under the pointer, so the element does not
                // jump to put its corner there.
                this.dragOffsetX = mouseX - bounds.x();
                this.dragOffsetY = mouseY - bounds.y();
                this.refreshMessages();
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the fraction of the free space, the inverse of getBounds' x * maxX.
     */
    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (!this.dragging) {
            return false;
        }
        LofiHudFeature.Bounds bounds = LofiHudFeature.getBounds(this.minecraft, this.selected, true);
        // For example, on a screen 320 wide with an element 60 wide, maxX is 260. A pointer at 150
        // with a grab offset of 20 gives x = 130 / 260 = 0.5. An element at least as wide as the
        // screen gets maxX 0 and sits at 0.0.
        int maxX = Math.max(0, this.minecraft.getWindow().getGuiScaledWidth() - bounds.width());
        int maxY = Math.max(0, this.minecraft.getWindow().getGuiScaledHeight() - bounds.height());
        this.settings().setPosition(
            maxX == 0 ? 0.0F : (float) ((mouseX - this.dragOffsetX) / maxX),
            maxY == 0 ? 0.0F : (float) ((mouseY - this.dragOffsetY) / maxY));
        return true;
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        this.dragging = false;
        // Any release ends the drag.
        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double amount) {
        // Only the sign of the amount counts, so each event moves the scale by 0.1 whatever its
        // size. setScale then applies its limits; the tests show 0.1 becomes 0.5.
        this.settings().setScale(this.settings().scale() + (float) Math.signum(amount) * SCALE_STEP);
        return true;
    }

    @Override
    public void onClose() {
        // Saves before leaving, so the HUD snapshots are written along with the rest of the
        // settings.
        LofiConfig.get().save();
        this.minecraft.gui.setScreen(this.parent);
    }

    private HudElementSettings settings() {
        return LofiConfig.get().getHudSettings(this.selected);
    }

    private Button addButton(int x, int y, Button.OnPress action) {
        return this.addRenderableWidget(Button.builder(Component.empty(), button -> {
            action.onPress(button);
            this.refreshMessages();
        }).bounds(x, y, BUTTON_WIDTH, 20).build());
    }

    /**
     * The next palette colour after the current one; a colour outside the palette goes to the first.
     */
    private static int nextColor(int color) {
        for (int index = 0; index < PALETTE.length; index++) {
            // For example, a stored 0xFF8BE9FD masks to 0x8BE9FD at index 1, so the next colour is
            // 0x50FA7B.
            if (PALETTE[index] == (color & 0xFFFFFF)) {
                return PALETTE[(index + 1) % PALETTE.length];
            }
        }
        return PALETTE[0];
    }

    private void refreshMessages() {
        HudElementSettings settings = this.settings();
        this.elementButton.setMessage(Component.translatable(this.selected.translationKey()));
        this.backgroundButton.setMessage(LofiMenuScreen.optionLabel("screen.tomi-client-pack.hud_editor.background", settings.background()));
        // Shows only the RGB part, so 0xFF50FA7B reads "#50FA7B".
        this.colorButton.setMessage(Component.translatable("screen.tomi-client-pack.hud_editor.color", String.format("#%06X", settings.color() & 0xFFFFFF)));
        // Opacity is shown as a whole percentage, so 0.7 reads 70.
        this.opacityButton.setMessage(Component.translatable("screen.tomi-client-pack.hud_editor.opacity", Math.round(settings.opacity() * 100.0F)));
    }
}
