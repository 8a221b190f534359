// Stand-in for Minecraft's key mapping: a press queues a click on every mapping bound to the key.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

public class KeyMapping {
	private final String name;
	private final InputConstants.Type type;
	private final Category category;
	private int key;
	private int clickCount;
	private boolean down;

	public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
		this.name = name;
		this.type = type;
		this.key = key;
		this.category = category;
	}

	public static void click(int key) {
		// Only keyboard mappings match here, so the mouse-bound use key never gets a click.
		// Minecraft's click takes a key that also covers mouse buttons.
		for (KeyMapping mapping : Minecraft.getInstance().options.keyMappings) {
			if (mapping.type == InputConstants.Type.KEYSYM && mapping.key == key) {
				mapping.clickCount++;
			}
		}
	}

	public static void set(int key, boolean down) {
		for (KeyMapping mapping : Minecraft.getInstance().options.keyMappings) {
			if (mapping.type == InputConstants.Type.KEYSYM && mapping.key == key) {
				mapping.down = down;
			}
		}
	}

	public String getName() {
		return this.name;
	}

	public int getKey() {
		return this.key;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public boolean consumeClick() {
		if (this.clickCount == 0) {
			return false;
		}
		this.clickCount--;
		return true;
	}

	public boolean isDown() {
		return this.down;
	}

	public void setDown(boolean down) {
		this.down = down;
	}

	public boolean isUnbound() {
		return this.key == -1;
	}

	public boolean same(KeyMapping other) {
		return this.type == other.type && this.key == other.key;
	}

	public record Category(Identifier id) {
		public static Category register(Identifier id) {
			return new Category(id);
		}
	}
}
