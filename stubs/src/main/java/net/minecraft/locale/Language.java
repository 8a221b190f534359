// Stand-in for Minecraft's language: assets/<namespace>/lang/<code>.json of the game and each mod,
// over en_us for missing keys.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public final class Language {
	private static Map<String, String> translations = Map.of();

	private Language() {
	}

	public static void load(String code) {
		Map<String, String> result = new HashMap<>();
		List<String> namespaces = new ArrayList<>(FabricLoader.getInstance().modIds);
		namespaces.add(0, "minecraft");
		for (String language : List.of("en_us", code)) {
			for (String namespace : namespaces) {
				// Reads only classpath files; Minecraft also loads language files from resource
				// packs.
				try (InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/" + language + ".json")) {
					if (in != null) {
						result.putAll(new Gson().<Map<String, String>>fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() { }.getType()));
					}
				} catch (java.io.IOException exception) {
					throw new java.io.UncheckedIOException(exception);
				}
			}
		}
		translations = result;
	}

	public static String getOrDefault(String key) {
		return translations.getOrDefault(key, key);
	}
}
