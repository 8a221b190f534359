/*
 * Tests the settings and extras files through the Game helper and the real initialize methods.
 * Game.fresh runs before each test.
 */
package hu.renrenia.clientpack.client;

import static hu.renrenia.clientpack.client.Game.CONFIG;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hu.renrenia.clientpack.client.config.HudElementSettings;
import hu.renrenia.clientpack.client.config.HudElementType;
import hu.renrenia.clientpack.client.config.LofiConfig;
import hu.renrenia.clientpack.client.security.LofiAccess;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.NullAndEmptySource;
import org.junit.jupiter.params.provider.ValueSource;

/** The settings and extras files, and how HUD element settings take values. */
class ConfigRulesTest {
	@BeforeEach
	void fresh() {
		Game.fresh();
	}

	/**
	 * The three cases are null, an empty string and JSON cut off mid-array.
	 */
	@ParameterizedTest(name = "config file: {0}")
	@NullAndEmptySource
	@ValueSource(strings = "{\"fullbright\": true, \"zoomFactor\": [")
	void missingEmptyOrCorruptConfigGivesDefaults(String text) {
		// Moves two values away from their defaults first, so a pass shows that initialize
		// discards the in-memory state rather than keeping it.
		CONFIG.toggleFullbright();
		CONFIG.setZoomFactor(8.0);
		Game.write(Game.CONFIG_FILE, text);
		LofiConfig.initialize();
		assertFalse(CONFIG.isFullbrightEnabled(), "fullbright");
		assertEquals(4.0, CONFIG.getZoomFactor(), "zoom factor");
		assertTrue(Files.isRegularFile(Game.file(Game.CONFIG_FILE)), "config file not written");
	}

	@Test
	void hudSettingsLoadPartialDataWithDefaultsAndClamping() {
		// The FPS values lie outside their ranges: x 3.0 → 1.0, y −1.0 → 0.0, scale 9.0 → 2.0 and
		// opacity 0.0 → 0.1. Background and colour keep their defaults. ARMOR stores only
		// background, so every other field keeps the constructor default.
		Game.write(Game.CONFIG_FILE, "{\"hud\": {\"FPS\": {\"x\": 3.0, \"y\": -1.0, \"scale\": 9.0, \"opacity\": 0.0}, \"ARMOR\": {\"background\": false}}}");
		LofiConfig.initialize();
		HudElementSettings fps = CONFIG.getHudSettings(HudElementType.FPS);
		HudElementSettings armor = CONFIG.getHudSettings(HudElementType.ARMOR);
		assertEquals(List.of(1.0F, 0.0F, 2.0F, 0.1F, true, 0xFF8BE9FD), List.of(fps.x(), fps.y(), fps.scale(), fps.opacity(), fps.background(), fps.color()));
		assertEquals(List.of(1.0F, 0.5F, 1.0F, 0.7F, false, 0xFFBD93F9), List.of(armor.x(), armor.y(), armor.scale(), armor.opacity(), armor.background(), armor.color()));
		assertTrue(CONFIG.isZoomEnabled(), "missing top-level field not defaulted");
	}

	@Test
	void hudSettingsClampNonFinitePositionsAndTinyScaleAndKeepColoursOpaque() {
		HudElementSettings settings = CONFIG.getHudSettings(HudElementType.INFO);
		// NaN and infinity both become 0.0, scale 0.1 is raised to 0.5, and the colour gains an FF
		// alpha.
		settings.setPosition(Float.NaN, Float.POSITIVE_INFINITY);
		settings.setScale(0.1F);
		settings.setColor(0x33AA00);
		assertEquals(List.of(0.0F, 0.0F, 0.5F, 0xFF33AA00), List.of(settings.x(), settings.y(), settings.scale(), settings.color()));
	}

	@ParameterizedTest(name = "extras file {0}: {1}")
	@CsvSource({", false", "'', false", "'{\"extras\": false}', false", "'{\"extras\": true}', true"})
	void extrasFlagIsTrueOnlyWhenTheFileSaysTrue(String text, boolean extras) {
		Game.write(Game.EXTRAS_FILE, text);
		LofiAccess.initialize();
		assertEquals(extras, LofiAccess.isExtrasEnabled());
		String written = Game.read(Game.EXTRAS_FILE);
		// Whitespace is stripped only for the newly created file, since its layout is not fixed.
		// Existing files must come back unchanged.
		assertEquals(text == null ? "{\"extras\":false}" : text, text == null ? written.replaceAll("\\s", "") : written, "absent file not created with false, or existing one rewritten");
	}
}
