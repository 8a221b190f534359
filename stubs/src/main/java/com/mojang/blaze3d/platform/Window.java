// Stand-in for Minecraft's window: a fixed GUI size of 640 x 360.
package com.mojang.blaze3d.platform;

public final class Window {
	public int getGuiScaledWidth() {
		return 640;
	}

	public int getGuiScaledHeight() {
		return 360;
	}
}
