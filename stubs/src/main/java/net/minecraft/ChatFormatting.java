// Stand-in for Minecraft's chat formatting codes.
package net.minecraft;

public enum ChatFormatting {
	DARK_GRAY,
	GREEN,
	AQUA,
	RED,
	LIGHT_PURPLE
}
