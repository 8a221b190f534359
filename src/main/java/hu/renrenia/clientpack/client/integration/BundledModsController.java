/*
 * Mirrors two LofiConfig toggles into files owned by other mods. sync compares each toggle with
 * the value it last wrote, where null means nothing has been written yet, and rewrites a file only
 * when the value differs. Most ticks therefore do two comparisons and no I/O. initialize runs sync
 * once, then after every client tick.
 */
package hu.renrenia.clientpack.client.integration;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import hu.renrenia.clientpack.client.config.LofiConfig;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Writes the mouse-tweaks and shulker-preview toggles into the bundled mods' own config files, at
 * start and whenever either toggle changes. Other settings in those files are kept.
 */
public final class BundledModsController {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * All four keys are always written with the same value, 1 or 0.
	 */
	private static final String[] MOUSE_TWEAKS_KEYS = {"RMBTweak", "LMBTweakWithItem", "LMBTweakWithoutItem", "WheelTweak"};
	/**
	 * Boxed so that null can force the first write regardless of the toggle's value.
	 */
	private static Boolean mouseTweaks;
	private static Boolean shulkerPreview;

	private BundledModsController() {
	}

	public static void initialize() {
		sync();
		ClientTickEvents.END_CLIENT_TICK.register(client -> sync());
	}

	private static void sync() {
		LofiConfig config = LofiConfig.get();
		// The null check must come first, because the != comparison unboxes mouseTweaks.
		if (mouseTweaks == null || mouseTweaks != config.isMouseTweaksEnabled()) {
			mouseTweaks = config.isMouseTweaksEnabled();
			writeMouseTweaks(FabricLoader.getInstance().getConfigDir().resolve("MouseTweaks.cfg"), mouseTweaks);
		}
		if (shulkerPreview == null || shulkerPreview != config.isShulkerPreviewEnabled()) {
			shulkerPreview = config.isShulkerPreviewEnabled();
			writeShulkerPreview(FabricLoader.getInstance().getConfigDir().resolve("shulkerboxtooltip.json"), shulkerPreview);
		}
	}

	private static void writeMouseTweaks(Path file, boolean enabled) {
		try {
			// A missing file starts as an empty list, so the file is created holding only the four
			// keys.
			List<String> lines = new ArrayList<>(Files.isRegularFile(file) ? Files.readAllLines(file, StandardCharsets.UTF_8) : List.of());
			for (String key : MOUSE_TWEAKS_KEYS) {
				String line = key + "=" + (enabled ? 1 : 0);
				int index = 0;
				// Keys are matched on the trimmed text before the first '='. Only the first
				// matching line is replaced, and a key not found is appended at the end.
				while (index < lines.size() && !lines.get(index).split("=", 2)[0].trim().equals(key)) {
					index++;
				}
				if (index < lines.size()) {
					lines.set(index, line);
				} else {
					lines.add(line);
				}
			}
			Files.write(file, lines, StandardCharsets.UTF_8);
		} catch (IOException | RuntimeException ignored) {
		}
	}

	/**
	 * A missing or unreadable file, or JSON that is not an object, starts from an empty object.
	 * Otherwise every existing property is kept and only enablePreview is set.
	 */
	private static void writeShulkerPreview(Path file, boolean enabled) {
		JsonObject json = new JsonObject();
		try {
			JsonElement parsed = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8));
			json = parsed.isJsonObject() ? parsed.getAsJsonObject() : json;
		} catch (IOException | RuntimeException ignored) {
		}
		json.addProperty("enablePreview", enabled);
		try {
			Files.writeString(file, GSON.toJson(json), StandardCharsets.UTF_8);
		} catch (IOException | RuntimeException ignored) {
		}
	}
}
