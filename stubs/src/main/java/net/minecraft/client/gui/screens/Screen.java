// Stand-in for Minecraft's screen: init() builds its widgets, clicks reach the widget under the
// mouse, Escape closes it.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen {
	protected final Component title;
	protected Minecraft minecraft;
	protected Font font;
	public int width;
	public int height;
	private final List<GuiEventListener> children = new ArrayList<>();

	protected Screen(Component title) {
		this.title = title;
	}

	public Component getTitle() {
		return this.title;
	}

	public final void init(Minecraft minecraft, int width, int height) {
		this.minecraft = minecraft;
		this.font = minecraft.font;
		this.width = width;
		this.height = height;
		this.children.clear();
		init();
		ScreenEvents.AFTER_INIT.invoke(listener -> listener.afterInit(minecraft, this, width, height));
	}

	protected void init() {
	}

	protected <T extends GuiEventListener & Renderable> T addRenderableWidget(T widget) {
		this.children.add(widget);
		return widget;
	}

	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
		for (GuiEventListener child : List.copyOf(this.children)) {
			((Renderable) child).extractRenderState(graphics, mouseX, mouseY, delta);
		}
	}

	public boolean keyPressed(int keyCode) {
		// Escape always closes the screen here. Minecraft first checks shouldCloseOnEsc().
		if (keyCode == InputConstants.KEY_ESCAPE) {
			onClose();
			return true;
		}
		return false;
	}

	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		for (GuiEventListener child : List.copyOf(this.children)) {
			if (child.mouseClicked(mouseX, mouseY, button)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Drag, release and scroll never reach the widgets here. Minecraft passes them on to its
	 * children.
	 */
	public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
		return false;
	}

	public boolean mouseReleased(double mouseX, double mouseY, int button) {
		return false;
	}

	public boolean mouseScrolled(double mouseX, double mouseY, double amount) {
		return false;
	}

	public void onClose() {
		this.minecraft.gui.setScreen(null);
	}
}
