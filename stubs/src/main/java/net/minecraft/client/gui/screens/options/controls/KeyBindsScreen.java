// Stand-in for Minecraft's controls screen: lists every key mapping with its key.
package net.minecraft.client.gui.screens.options.controls;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class KeyBindsScreen extends Screen {
	private final Screen parent;
	private final Options options;

	public KeyBindsScreen(Screen parent, Options options) {
		super(Component.translatable("controls.keybinds.title"));
		this.parent = parent;
		this.options = options;
	}

	@Override
	protected void init() {
		addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> onClose())
			.bounds(this.width / 2 - 100, this.height - 24, 200, 20).build());
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
		int y = 8;
		for (KeyMapping mapping : this.options.keyMappings) {
			Component line = Component.translatable(mapping.getName()).append(Component.literal(": " + InputConstants.keyName(mapping.getKey())));
			graphics.text(this.font, line, 20, y, 0xFFFFFFFF, false);
			y += 12;
		}
		super.extractRenderState(graphics, mouseX, mouseY, delta);
	}

	@Override
	public void onClose() {
		// Closing saves no options here, unlike Minecraft, whose options screens save them when
		// left.
		this.minecraft.gui.setScreen(this.parent);
	}
}
