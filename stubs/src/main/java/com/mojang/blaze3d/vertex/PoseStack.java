// Stand-in for Minecraft's pose stack: a stack of JOML matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public final class PoseStack {
	private final Deque<Matrix4f> stack = new ArrayDeque<>();

	public PoseStack() {
		this.stack.push(new Matrix4f());
	}

	/**
	 * Unlike Minecraft, keeps no normal matrix: last() returns the bare Matrix4f.
	 */
	public Matrix4f last() {
		return this.stack.peek();
	}

	public void pushPose() {
		this.stack.push(new Matrix4f(last()));
	}

	public void popPose() {
		this.stack.pop();
	}

	public void translate(double x, double y, double z) {
		last().translate((float) x, (float) y, (float) z);
	}

	public void mulPose(Quaternionf rotation) {
		last().rotate(rotation);
	}

	public void scale(float x, float y, float z) {
		last().scale(x, y, z);
	}
}
