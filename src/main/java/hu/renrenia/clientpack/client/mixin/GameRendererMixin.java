/*
 * Mixin into GameRenderer with two hooks. One passes the field of view returned by getFov through
 * the zoom feature. The other hands each item shown by displayItemActivation to the auto-totem
 * feature before the game handles it.
 */
package hu.renrenia.clientpack.client.mixin;

import hu.renrenia.clientpack.client.feature.autototem.AutoTotemFeature;
import hu.renrenia.clientpack.client.feature.zoom.LofiZoomFeature;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(GameRenderer.class)
public abstract class GameRendererMixin {
    /**
     * Injected at RETURN, so it receives the value getFov computed and replaces it. Replacing
     * requires cancellable. For example, 70 at a factor of 4 becomes 17.5.
     */
    @Inject(method = "getFov", at = @At("RETURN"), cancellable = true)
    private void lofi$applyZoom(float partialTick, CallbackInfoReturnable<Float> callbackInfo) {
        callbackInfo.setReturnValue(LofiZoomFeature.applyZoom(callbackInfo.getReturnValueF()));
    }

    /**
     * A used totem is shown through this call, so the refill starts on the pop itself.
     */
    @Inject(method = "displayItemActivation", at = @At("HEAD"))
    private void lofi$onItemActivation(ItemStack stack, CallbackInfo callbackInfo) {
        AutoTotemFeature.onItemActivation(stack);
    }
}
