// Stand-in for Minecraft's disconnected screen: the reason and a button back to the game.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class DisconnectedScreen extends Screen {
	private final Screen parent;
	private final Component reason;

	public DisconnectedScreen(Screen parent, Component title, Component reason) {
		super(title);
		this.parent = parent;
		this.reason = reason;
	}

	@Override
	protected void init() {
		addRenderableWidget(Button.builder(Component.translatable("gui.toMenu"), button -> this.minecraft.gui.setScreen(this.parent))
			.bounds(this.width / 2 - 100, this.height / 2 + 20, 200, 20).build());
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
		// The reason is drawn as one unwrapped line, while Minecraft's screen wraps a long reason
		// over several lines.
		graphics.text(this.font, this.reason, (this.width - this.font.width(this.reason)) / 2, this.height / 2 - 10, 0xFFAAAAAA, false);
		super.extractRenderState(graphics, mouseX, mouseY, delta);
	}
}
