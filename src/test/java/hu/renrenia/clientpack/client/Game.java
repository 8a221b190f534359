/*
 * Boots the game with the mod once, when the class loads, after deleting the config folder and
 * options.txt. It then records the config files the start wrote and every key mapping's default
 * key. Tests act through run, which feeds console commands to Main.command and returns what they
 * printed, and read frames by parsing the button and text lines a render prints. fresh restores
 * defaults between tests, and saved, read and write reach files in Fabric's config folder.
 */
package hu.renrenia.clientpack.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import hu.renrenia.clientpack.client.config.LofiConfig;
import hu.renrenia.clientpack.client.security.LofiAccess;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;

/** The stand-in game with the mod, booted once as the start does and driven as the console does. */
final class Game {
	static final String CONFIG_FILE = "tomi-client-pack.json";
	static final String EXTRAS_FILE = "tomi-client-pack-extras.json";
	static final String MENU = "screen.tomi-client-pack.lofi_menu.";
	/**
	 * Static fields initialise in order, so boot runs before CONFIG_AT_START and DEFAULT_KEYS look
	 * at what the start made, mod key mappings included.
	 */
	static final Minecraft MC = boot();
	static final List<String> CONFIG_AT_START = List.of(new File("config").list());
	static final LofiConfig CONFIG = LofiConfig.get();
	private static final Map<KeyMapping, Integer> DEFAULT_KEYS = Stream.of(MC.options.keyMappings)
		.collect(Collectors.toMap(Function.identity(), KeyMapping::getKey));
	/**
	 * Captures x, y and the quoted label of a drawn button; the size is skipped.
	 */
	private static final Pattern BUTTON = Pattern.compile("button (\\d+),(\\d+) \\d+x\\d+ \"(.*)\"");

	record Button(int x, int y, String label) {
		String click() {
			// Aims 2 pixels inside the top-left corner so the click lands on the button.
			return "click " + (x + 2) + " " + (y + 2);
		}
	}

	private static Minecraft boot() {
		delete(new File("config"));
		new File("options.txt").delete();
		return Minecraft.start();
	}

	private static void delete(File file) {
		for (File child : file.isDirectory() ? file.listFiles() : new File[0]) {
			delete(child);
		}
		file.delete();
	}

	/** A new world with default settings, default keys, English, extras off and no screen. */
	static void fresh() {
		MC.gui.setScreen(null);
		MC.options.languageCode = "en_us";
		MC.getLanguageManager().setSelected("en_us");
		// Reloading after the language is set brings English labels back for tr and for drawn
		// frames.
		MC.reloadResourcePacks();
		DEFAULT_KEYS.forEach((mapping, key) -> {
			mapping.setKey(key);
			mapping.setDown(false);
			// Drains queued presses so none left by an earlier test acts on the next tick.
			while (mapping.consumeClick()) {
			}
		});
		extras(false);
		// With the file deleted, initialize starts from defaults.
		write(CONFIG_FILE, null);
		LofiConfig.initialize();
		run("disconnect", "tick 20", "join fresh", "tick 10");
	}

	/** Runs console commands and returns what the game printed meanwhile. */
	static String run(String... commands) {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped for a buffer and restored in finally, even when a command fails. A
		// reflective failure becomes an AssertionError.
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			for (String command : commands) {
				Main.command(command);
			}
		} catch (ReflectiveOperationException exception) {
			throw new AssertionError(exception);
		} finally {
			System.setOut(console);
		}
		return printed.toString(StandardCharsets.UTF_8);
	}

	static String tr(String key, Object... args) {
		return Component.translatable(key, args).getString();
	}

	static List<Button> buttons() {
		List<Button> buttons = new ArrayList<>();
		// Each call renders a fresh frame.
		Matcher matcher = BUTTON.matcher(run("render"));
		while (matcher.find()) {
			buttons.add(new Button(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)), matcher.group(3)));
		}
		return buttons;
	}

	/** Clicks the button drawn with exactly this label. */
	static String click(String label) {
		List<Button> buttons = buttons();
		return buttons.stream().filter(button -> button.label().equals(label)).findFirst()
			.map(button -> run(button.click())).orElseGet(() -> fail("no button \"" + label + "\" in " + buttons));
	}

	/** The x and y of the text drawn with exactly this content. */
	static int[] at(String frame, String text) {
		// Coordinates may be negative, the colour is eight word characters and the text is quoted
		// literally. Only the first match counts.
		Matcher matcher = Pattern.compile("text (-?\\d+),(-?\\d+) #\\w{8} \"" + Pattern.quote(text) + "\"").matcher(frame);
		assertTrue(matcher.find(), "\"" + text + "\" not drawn in\n" + frame);
		return new int[] {Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2))};
	}

	/**
	 * Clicks each toggle (●) of the open screen twice: each click must flip one saved setting of
	 * its own and show the new state in its label.
	 */
	static void flipEachToggle() {
		Set<String> flipped = new HashSet<>();
		List<Button> toggles = buttons().stream().filter(button -> button.label().startsWith("● ")).toList();
		assertTrue(toggles.size() > 1, "no toggles drawn");
		for (Button toggle : toggles) {
			for (int click = 0; click < 2; click++) {
				JsonObject before = saved();
				run(toggle.click());
				JsonObject after = saved();
				// Only keys present before the click are compared, and exactly one must differ.
				List<String> changed = before.keySet().stream().filter(key -> !before.get(key).equals(after.get(key))).toList();
				assertEquals(1, changed.size(), toggle.label() + " changed saved settings " + changed);
				// The label changes with the state, so the button is found again by its position.
				String label = buttons().stream().filter(button -> button.y() == toggle.y() && button.x() == toggle.x()).findFirst().orElseThrow().label();
				assertTrue(label.endsWith(tr(MENU + (after.get(changed.get(0)).getAsBoolean() ? "enabled" : "disabled"))), label + " after " + changed);
				flipped.add(changed.get(0));
			}
		}
		// Two clicks leave each setting as it was. Fewer distinct keys than toggles would mean two
		// toggles share one.
		assertEquals(toggles.size(), flipped.size(), "toggles sharing a setting: " + flipped);
	}

	static JsonObject saved() {
		return JsonParser.parseString(read(CONFIG_FILE)).getAsJsonObject();
	}

	static KeyMapping mapping(String name) {
		// Null when no mapping of that name exists.
		return Stream.of(MC.options.keyMappings).filter(mapping -> mapping.getName().equals("key.tomi-client-pack." + name)).findFirst().orElse(null);
	}

	static void extras(boolean on) {
		write(EXTRAS_FILE, "{\"extras\": " + on + "}");
		// Reinitialising the gate makes the new value count without a restart.
		LofiAccess.initialize();
	}

	static Path file(String name) {
		// Names resolve in the config folder, so ../options.txt reaches the folder above it.
		return FabricLoader.getInstance().getConfigDir().resolve(name);
	}

	static String read(String name) {
		try {
			return Files.readString(file(name));
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}

	/** Writes the config file, or deletes it when text is null. */
	static void write(String name, String text) {
		try {
			if (text == null) {
				Files.deleteIfExists(file(name));
			} else {
				Files.writeString(file(name), text);
			}
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}
}
