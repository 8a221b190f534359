// Stand-in for Minecraft's status effect: a translation key and a colour.
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;

public record MobEffect(String descriptionId, int color) {
	public int getColor() {
		return this.color;
	}

	public Component getDisplayName() {
		return Component.translatable(this.descriptionId);
	}
}
