// Stand-in for Minecraft's lightmap state: the night vision intensity, where 1 lights everything fully.
package net.minecraft.client.renderer.state;

public class LightmapRenderState {
	public float nightVisionEffectIntensity;
}
