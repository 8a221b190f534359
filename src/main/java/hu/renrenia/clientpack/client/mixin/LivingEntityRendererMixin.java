/*
 * Draws a red health value above living entities. extractRenderState has the entity but submit
 * gets only the render state, so the first hook stores each state with its entity in a shared map
 * and the second hook looks the entity up from it. The map's keys are weak, so an entry can be
 * dropped once its state is no longer referenced elsewhere, and the map is synchronized for access
 * from more than one thread.
 */
package hu.renrenia.clientpack.client.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import hu.renrenia.clientpack.client.config.LofiConfig;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.OrderedSubmitNodeCollector;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntityRenderer.class)
public abstract class LivingEntityRendererMixin {
    private static final Map<LivingEntityRenderState, LivingEntity> LOFI$ENTITIES = Collections.synchronizedMap(new WeakHashMap<>());

    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void lofi$extractHealth(LivingEntity entity, LivingEntityRenderState state, float partialTick, CallbackInfo callbackInfo) {
        LOFI$ENTITIES.put(state, entity);
    }

    @Inject(method = "submit", at = @At("HEAD"))
    private void lofi$submitHealth(LivingEntityRenderState state, PoseStack matrices, SubmitNodeCollector collector, CameraRenderState cameraState, CallbackInfo callbackInfo) {
        // Gives null when no extract call stored this state; shouldRender then skips drawing.
        LivingEntity entity = LOFI$ENTITIES.get(state);
        if (!shouldRender(entity)) {
            return;
        }

        // Rounds to the nearest half heart: 7.3 gives 14.6, rounded to 15, halved to 7.5. Whole
        // values print without a decimal, so 7.2 gives 14 and shows "7".
        float health = Math.round(entity.getHealth() * 2.0F) / 2.0F;
        String value = health == (int) health ? Integer.toString((int) health) : Float.toString(health);
        Component text = Component.literal(value + " ♥");
        matrices.pushPose();
        // Lifts the text 0.55 blocks above the top of the entity's bounding box.
        matrices.translate(0.0D, entity.getBbHeight() + 0.55D, 0.0D);
        OrderedSubmitNodeCollector orderedCollector = collector.order(0);
        // Turning by the camera orientation makes the text face the viewer. The negative x and y
        // scale flips it so it reads the right way up, at 0.025 blocks per font pixel.
        matrices.mulPose(cameraState.orientation);
        matrices.scale(-0.025F, -0.025F, 0.025F);
        int width = Minecraft.getInstance().font.width(text);
        // Shifting left by half the text width centers it, and SEE_THROUGH keeps it visible behind
        // blocks.
        orderedCollector.submitText(
            matrices,
            -width / 2.0F,
            -4.0F,
            text.getVisualOrderText(),
            true,
            Font.DisplayMode.SEE_THROUGH,
            state.lightCoords,
            0xFFFF5555,
            0,
            0
        );
        matrices.popPose();
    }

    private static boolean shouldRender(LivingEntity entity) {
        // The null check comes before any call on the entity. Dead and invisible entities get no
        // label.
        return LofiConfig.get().isEntityHealthHudEnabled() && entity != null && !(entity.getHealth() <= 0.0F) && !entity.isInvisible();
    }
}
