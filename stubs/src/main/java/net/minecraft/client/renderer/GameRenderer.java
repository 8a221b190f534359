// Stand-in for Minecraft's game renderer: one frame prints the field of view, the lightmap, each
// mob with its entity text, then the GUI.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.LightmapRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class GameRenderer {
	private final Minecraft minecraft;
	private final LivingEntityRenderer livingEntityRenderer = new LivingEntityRenderer();

	public GameRenderer(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public float getFov(float partialTick) {
		// Returns the option unchanged and ignores partialTick; Minecraft's value also changes
		// with effects such as speed.
		return this.minecraft.options.fov;
	}

	public void displayItemActivation(ItemStack stack) {
		// Only prints; Minecraft plays the item activation animation.
		System.out.println("item activation " + stack);
	}

	public void render() {
		System.out.printf("frame fov %.2f%n", getFov(1.0F));
		LightmapRenderState lightmap = new LightmapRenderState();
		LightmapRenderStateExtractor.extract(lightmap, 1.0F);
		System.out.println("lightmap nightVision " + lightmap.nightVisionEffectIntensity);
		if (this.minecraft.level != null) {
			for (LivingEntity mob : this.minecraft.level.mobs) {
				System.out.printf("mob %s %.1f,%.1f,%.1f%n", mob, mob.getX(), mob.getY(), mob.getZ());
				LivingEntityRenderState state = new LivingEntityRenderState();
				this.livingEntityRenderer.extractRenderState(mob, state, 1.0F);
				PoseStack pose = new PoseStack();
				pose.translate(mob.getX(), mob.getY(), mob.getZ());
				this.livingEntityRenderer.submit(state, pose, new SubmitNodeCollector(), new CameraRenderState());
			}
		}
		this.minecraft.gui.extract(new GuiGraphicsExtractor());
		System.out.println("end frame");
	}
}
