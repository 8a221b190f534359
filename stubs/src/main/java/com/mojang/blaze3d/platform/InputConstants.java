// Stand-in for Minecraft's key codes (GLFW numbering), with the key names the console accepts.
package com.mojang.blaze3d.platform;

public final class InputConstants {
	public static final int KEY_C = 67;
	public static final int KEY_G = 71;
	public static final int KEY_ESCAPE = 256;
	public static final int KEY_TAB = 258;
	public static final int KEY_RSHIFT = 344;

	private InputConstants() {
	}

	/** A letter or digit stands for itself; RSHIFT, ESCAPE and TAB are named. */
	public static int keyCode(String name) {
		return switch (name.toUpperCase()) {
			case "RSHIFT" -> KEY_RSHIFT;
			case "ESCAPE" -> KEY_ESCAPE;
			case "TAB" -> KEY_TAB;
			default -> {
				if (name.length() != 1 || !Character.isLetterOrDigit(name.charAt(0))) {
					throw new IllegalArgumentException("unknown key " + name);
				}
				yield Character.toUpperCase(name.charAt(0));
			}
		};
	}

	public static String keyName(int code) {
		return switch (code) {
			case -1 -> "none";
			case KEY_RSHIFT -> "RSHIFT";
			case KEY_ESCAPE -> "ESCAPE";
			case KEY_TAB -> "TAB";
			default -> code < 32 ? "MOUSE" + (code + 1) : String.valueOf((char) code);
		};
	}

	public enum Type {
		KEYSYM,
		MOUSE
	}
}
