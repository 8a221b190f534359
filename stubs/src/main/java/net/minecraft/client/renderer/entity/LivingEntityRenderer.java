// Stand-in for Minecraft's living entity renderer: fills the state, then submits nothing of its own.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.LivingEntity;

public class LivingEntityRenderer {
	public void extractRenderState(LivingEntity entity, LivingEntityRenderState state, float partialTick) {
		state.lightCoords = 0xF000F0;
	}

	public void submit(LivingEntityRenderState state, PoseStack matrices, SubmitNodeCollector collector, CameraRenderState cameraState) {
	}
}
