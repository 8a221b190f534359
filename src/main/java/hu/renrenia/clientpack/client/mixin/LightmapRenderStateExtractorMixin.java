/*
 * Lets the fullbright feature adjust the lightmap state each time the game's extractor finishes
 * filling it in.
 */
package hu.renrenia.clientpack.client.mixin;

import hu.renrenia.clientpack.client.feature.fullbright.LofiFullbrightFeature;

import net.minecraft.client.renderer.state.LightmapRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.client.renderer.LightmapRenderStateExtractor")
public abstract class LightmapRenderStateExtractorMixin {
    /**
     * Injecting at TAIL means the game's own values are already in place when apply runs, so they
     * cannot overwrite its changes.
     */
    @Inject(method = "extract", at = @At("TAIL"))
    private static void lofi$applyFullbright(LightmapRenderState state, float partialTick, CallbackInfo callbackInfo) {
        LofiFullbrightFeature.apply(state);
    }
}
