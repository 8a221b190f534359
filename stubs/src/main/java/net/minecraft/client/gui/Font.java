// Stand-in for Minecraft's font: every character is 6 pixels wide, lines 9 pixels high.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public final class Font {
	public final int lineHeight = 9;

	public int width(String text) {
		return text.codePointCount(0, text.length()) * 6;
	}

	public int width(Component text) {
		return width(text.getString());
	}

	public int width(FormattedCharSequence text) {
		return width(text.text());
	}

	public enum DisplayMode {
		SEE_THROUGH
	}
}
