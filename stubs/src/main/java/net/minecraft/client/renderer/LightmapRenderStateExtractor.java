// Stand-in for Minecraft's lightmap extraction: night vision from the player's effects.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.state.LightmapRenderState;
import net.minecraft.world.effect.MobEffects;

class LightmapRenderStateExtractor {
	static void extract(LightmapRenderState state, float partialTick) {
		Minecraft minecraft = Minecraft.getInstance();
		// Only 1 or 0; Minecraft fades it as the effect ends.
		state.nightVisionEffectIntensity = minecraft.player != null && minecraft.player.getActiveEffects().stream()
			.anyMatch(effect -> effect.getEffect() == MobEffects.NIGHT_VISION) ? 1.0F : 0.0F;
	}
}
