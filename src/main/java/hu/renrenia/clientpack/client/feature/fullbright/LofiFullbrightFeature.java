package hu.renrenia.clientpack.client.feature.fullbright;

import hu.renrenia.clientpack.client.config.LofiConfig;

import net.minecraft.client.renderer.state.LightmapRenderState;

/**
 * Makes the lightmap fully bright, as night vision does, while fullbright is on.
 */
public final class LofiFullbrightFeature {
	private LofiFullbrightFeature() {
	}

	public static void apply(LightmapRenderState state) {
		if (LofiConfig.get().isFullbrightEnabled()) {
			state.nightVisionEffectIntensity = 1.0F;
		}
	}
}
