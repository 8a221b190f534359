/*
 * Mixin that checks at the start of MouseHandler.onScroll whether the zoom feature consumes the
 * wheel.
 */
package hu.renrenia.clientpack.client.mixin;

import hu.renrenia.clientpack.client.feature.zoom.LofiZoomFeature;

import net.minecraft.client.MouseHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MouseHandler.class)
public abstract class MouseHandlerMixin {
    /**
     * Cancelled when the zoom took the wheel, so the hotbar selection stays.
     */
    @Inject(method = "onScroll", at = @At("HEAD"), cancellable = true)
    private void lofi$zoomScroll(long window, double xOffset, double yOffset, CallbackInfo callbackInfo) {
        // Only the vertical offset is passed. A horizontal-only scroll has yOffset 0, which
        // onScroll rejects, so the game handles it normally.
        if (LofiZoomFeature.onScroll(yOffset)) {
            callbackInfo.cancel();
        }
    }
}
