// Stand-in for Minecraft's button: a click inside its bounds runs its OnPress; drawn as one line.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class Button implements GuiEventListener, Renderable {
	private final OnPress onPress;
	private final int x;
	private final int y;
	private final int width;
	private final int height;
	private Component message;

	private Button(Component message, OnPress onPress, int x, int y, int width, int height) {
		this.message = message;
		this.onPress = onPress;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public static Builder builder(Component message, OnPress onPress) {
		return new Builder(message, onPress);
	}

	public Component getMessage() {
		return this.message;
	}

	public void setMessage(Component message) {
		this.message = message;
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		// Any mouse button presses it here. Minecraft reacts only to the left button, and only
		// while the widget is active and visible.
		if (mouseX < this.x || mouseY < this.y || mouseX >= this.x + this.width || mouseY >= this.y + this.height) {
			return false;
		}
		this.onPress.onPress(this);
		return true;
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
		System.out.printf("button %d,%d %dx%d \"%s\"%n", this.x, this.y, this.width, this.height, this.message.getString());
	}

	@FunctionalInterface
	public interface OnPress {
		void onPress(Button button);
	}

	public static final class Builder {
		private final Component message;
		private final OnPress onPress;
		private int x;
		private int y;
		private int width = 150;
		private int height = 20;

		private Builder(Component message, OnPress onPress) {
			this.message = message;
			this.onPress = onPress;
		}

		public Builder bounds(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			return this;
		}

		public Button build() {
			return new Button(this.message, this.onPress, this.x, this.y, this.width, this.height);
		}
	}
}
