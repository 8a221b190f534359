// Stand-in for Minecraft's camera state: its orientation.
package net.minecraft.client.renderer.state.level;

import org.joml.Quaternionf;

public class CameraRenderState {
	public final Quaternionf orientation = new Quaternionf();
}
