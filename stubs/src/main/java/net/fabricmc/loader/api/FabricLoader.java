// Stand-in for Fabric Loader's API. MixinAgent fills the mod list before the game starts.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();
	/** Mod ids and "key=class name" entrypoints read from each fabric.mod.json, in class path order. */
	public final List<String> modIds = new ArrayList<>();
	public final List<String> entrypoints = new ArrayList<>();

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getConfigDir() {
		try {
			return Files.createDirectories(Path.of("config").toAbsolutePath());
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}

	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> result = new ArrayList<>();
		for (String entry : this.entrypoints) {
			if (entry.startsWith(key + "=")) {
				try {
					result.add(type.cast(Class.forName(entry.substring(key.length() + 1)).getDeclaredConstructor().newInstance()));
				} catch (ReflectiveOperationException exception) {
					throw new IllegalStateException("Cannot create entrypoint " + entry, exception);
				}
			}
		}
		return result;
	}
}
