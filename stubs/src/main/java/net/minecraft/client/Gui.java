// Stand-in for Minecraft's in-game GUI: holds the open screen and the chat, draws the HUD elements.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.screens.Screen;

public final class Gui {
	private final Minecraft minecraft;
	private final ChatComponent chat = new ChatComponent();
	private Screen screen;

	Gui(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public Screen screen() {
		return this.screen;
	}

	public void setScreen(Screen screen) {
		this.screen = screen;
		if (screen != null) {
			screen.init(this.minecraft, this.minecraft.getWindow().getGuiScaledWidth(), this.minecraft.getWindow().getGuiScaledHeight());
		}
	}

	public ChatComponent getChat() {
		return this.chat;
	}

	public void extract(GuiGraphicsExtractor graphics) {
		// The HUD is drawn only while no screen is open here. Minecraft draws it under an open
		// screen too.
		if (this.screen == null) {
			for (HudElement element : HudElementRegistry.ELEMENTS.values()) {
				element.extract(graphics, DeltaTracker.ONE);
			}
		}
		this.chat.extract();
		if (this.screen != null) {
			System.out.println("screen \"" + this.screen.getTitle().getString() + "\"");
			this.screen.extractRenderState(graphics, (int) this.minecraft.mouseHandler.x, (int) this.minecraft.mouseHandler.y, 1.0F);
		}
	}
}
