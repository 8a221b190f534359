// Stand-in for Minecraft's options: the language code (kept in options.txt) and the key mappings.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.resources.Identifier;

public final class Options {
	private static final Path FILE = Path.of("options.txt");
	private static final KeyMapping.Category GAMEPLAY = KeyMapping.Category.register(Identifier.fromNamespaceAndPath("minecraft", "gameplay"));

	public final KeyMapping keyUse = new KeyMapping("key.use", InputConstants.Type.MOUSE, 1, GAMEPLAY);
	public KeyMapping[] keyMappings = {this.keyUse,
		new KeyMapping("key.inventory", InputConstants.Type.KEYSYM, 'E', GAMEPLAY),
		new KeyMapping("key.drop", InputConstants.Type.KEYSYM, 'Q', GAMEPLAY),
		new KeyMapping("key.chat", InputConstants.Type.KEYSYM, 'T', GAMEPLAY),
		new KeyMapping("key.playerlist", InputConstants.Type.KEYSYM, InputConstants.KEY_TAB, GAMEPLAY)};
	public String languageCode = "en_us";
	public int fov = 70;

	Options() {
		try {
			if (Files.isRegularFile(FILE)) {
				// The whole file is read as one lang entry, and save() writes only that line.
				// Minecraft's options.txt keeps a line for each option.
				this.languageCode = Files.readString(FILE).trim().replace("lang:", "");
			}
		} catch (IOException ignored) {
			// The default language stays.
		}
	}

	public void save() {
		try {
			Files.writeString(FILE, "lang:" + this.languageCode + "\n");
		} catch (IOException ignored) {
			// Not saved; the game goes on.
		}
	}
}
