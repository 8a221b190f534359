// Stand-in for Minecraft's world-space draw queue: prints each text with its world position.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Vector3f;

public class OrderedSubmitNodeCollector {
	public void submitText(PoseStack matrices, float x, float y, FormattedCharSequence text, boolean dropShadow, Font.DisplayMode mode, int light, int color, int backgroundColor, int outlineColor) {
		Vector3f at = matrices.last().transformPosition(new Vector3f(x, y, 0.0F));
		System.out.printf("entity-text %.2f,%.2f,%.2f #%08X \"%s\"%n", at.x, at.y, at.z, color, text.text());
	}
}
