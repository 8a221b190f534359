// Stand-in for Minecraft's GUI drawing: prints each draw call, positions after the pose transform.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public final class GuiGraphicsExtractor {
	private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

	public Matrix3x2fStack pose() {
		return this.pose;
	}

	/**
	 * Prints a line instead of drawing, and font and shadow are ignored, unlike Minecraft, which
	 * renders the text with that font and shadow.
	 */
	public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
		System.out.printf("text %s #%08X \"%s\"%n", at(x, y), color, text.getString());
	}

	public void fill(int x1, int y1, int x2, int y2, int color) {
		System.out.printf("fill %s %s #%08X%n", at(x1, y1), at(x2, y2), color);
	}

	public void outline(int x, int y, int width, int height, int color) {
		System.out.printf("outline %s %s #%08X%n", at(x, y), at(x + width, y + height), color);
	}

	public void item(ItemStack stack, int x, int y) {
		System.out.printf("item %s %s%n", at(x, y), stack);
	}

	private String at(int x, int y) {
		Vector2f point = this.pose.transformPosition(new Vector2f(x, y));
		return Math.round(point.x) + "," + Math.round(point.y);
	}
}
