/*
 * Checks each job of the mod end to end in the one shared game, using console commands and clicks
 * on buttons found by their translated labels. It then asserts on the printed output, the saved
 * config file and LofiConfig's getters. Each test starts from Game.fresh, so none depends on
 * another's order.
 */
package hu.renrenia.clientpack.client;

import static hu.renrenia.clientpack.client.Game.CONFIG;
import static hu.renrenia.clientpack.client.Game.MC;
import static hu.renrenia.clientpack.client.Game.MENU;
import static hu.renrenia.clientpack.client.Game.tr;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;

import hu.renrenia.clientpack.client.config.HudElementSettings;
import hu.renrenia.clientpack.client.config.HudElementType;
import hu.renrenia.clientpack.client.config.LofiConfig;
import hu.renrenia.clientpack.client.menu.LofiHudEditorScreen;
import hu.renrenia.clientpack.client.menu.LofiHudSettingsScreen;
import hu.renrenia.clientpack.client.menu.LofiMenuScreen;
import hu.renrenia.clientpack.client.menu.LofiWarningSettingsScreen;
import hu.renrenia.clientpack.client.menu.LofiZoomSettingsScreen;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.controls.KeyBindsScreen;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** One test per job of shared/DESIGN.md, in the one game all tests share. */
class JobsTest {
	private static final String HUD = "hud.tomi-client-pack.", SCREEN = "screen.tomi-client-pack.";

	@BeforeEach
	void fresh() {
		Game.fresh();
	}

	@Test
	void job01_startWritesConfigAndExtrasFilesAndRegistersKeys() {
		// CONFIG_AT_START was listed right after boot emptied the config folder, so both files
		// come from the start.
		assertTrue(Game.CONFIG_AT_START.containsAll(List.of(Game.CONFIG_FILE, Game.EXTRAS_FILE)), "config/ after start: " + Game.CONFIG_AT_START);
		assertEquals(InputConstants.KEY_RSHIFT, Game.mapping("open_menu").getKey());
		assertEquals(InputConstants.KEY_C, Game.mapping("zoom").getKey());
		assertEquals(InputConstants.KEY_G, Game.mapping("toggle_fullbright").getKey());
	}

	@Test
	void job02_settingsAreSavedAtOnceAndLoadedAtTheNextStart() {
		Game.run("key G", "tick");
		// Each initialize reloads the file, so a value that survives it was saved as it changed.
		LofiConfig.initialize();
		assertTrue(CONFIG.isFullbrightEnabled(), "toggle lost");
		// One cycle takes the threshold from its default 14 to 18.
		CONFIG.cycleAutoEatHungerThreshold();
		LofiConfig.initialize();
		assertEquals(18, CONFIG.getAutoEatHungerThreshold(), "threshold lost");
		CONFIG.setZoomFactor(8.0);
		LofiConfig.initialize();
		assertEquals(8.0, CONFIG.getZoomFactor(), "zoom factor lost");
		MC.gui.setScreen(new LofiHudEditorScreen(null));
		// Scroll grows the selected FPS element from 1.0 to 1.1, and Escape closes the editor,
		// which must keep the layout.
		Game.run("scroll 1", "key ESCAPE");
		LofiConfig.initialize();
		assertEquals(1.1F, CONFIG.getHudSettings(HudElementType.FPS).scale(), 1e-4F, "HUD layout from the editor lost");
	}

	@Test
	void job03_extrasGateHidesAutoTotemUnlessTheFileSaysTrue() {
		String menuLabel = "● " + tr(MENU + "auto_totem", "");
		String statusLine = "\"" + tr(HUD + "status.auto_totem") + ": ";
		assertNull(Game.mapping("toggle_auto_totem"), "auto-totem key mapping without extras");
		CONFIG.toggleAutoTotem();
		// Turning auto-totem on in the config is not enough. With extras off a pop brings no swap,
		// and neither the menu nor the HUD shows it.
		String off = Game.run("give offhand totem_of_undying", "give 20 totem_of_undying", "tick", "pop", "tick", "render", "key RSHIFT", "tick", "render");
		assertFalse(off.contains("swap"), "auto-totem acted without extras");
		assertFalse(off.contains(menuLabel) || off.contains(statusLine), "auto-totem shown without extras:\n" + off);
		Game.extras(true);
		// Once extras are on, reopening the menu and closing it show both without a restart.
		assertTrue(Game.run("key ESCAPE", "key RSHIFT", "tick", "render").contains(menuLabel), "menu lacks auto-totem with extras");
		assertTrue(Game.run("key ESCAPE", "render").contains(statusLine), "status HUD lacks auto-totem with extras");
	}

	@Test
	void job04_menuTogglesCyclesSwitchesLanguageOpensSubScreensAndCloses() {
		Game.run("key RSHIFT", "tick");
		Game.flipEachToggle();
		// The threshold button reads 14 and cycles to 18; the second click finds it by its new
		// label.
		Game.click(tr(MENU + "auto_eat_threshold", 14));
		assertEquals(18, CONFIG.getAutoEatHungerThreshold());
		Game.click(tr(MENU + "auto_eat_threshold", 18));
		Screen english = MC.gui.screen();
		// One click switches from English to hu_hu, saves it to options.txt and rebuilds the menu.
		// So the old screen object is gone and Done shows its Hungarian label.
		Game.click(tr(MENU + "language", tr(MENU + "english")));
		assertEquals("hu_hu", MC.options.languageCode);
		assertTrue(Game.read("../options.txt").contains("hu_hu"), "language not saved");
		assertNotSame(english, MC.gui.screen(), "menu not rebuilt");
		assertTrue(Game.buttons().stream().anyMatch(button -> button.label().equals("Kész")), "menu not in Hungarian: " + Game.buttons());
		Game.click(tr(MENU + "language", tr(MENU + "hungarian")));
		assertEquals("en_us", MC.options.languageCode);
		// Map.of has no fixed order, which does not matter because Escape returns to the menu
		// after each sub-screen.
		Map.of("zoom_settings", LofiZoomSettingsScreen.class, "hud_settings", LofiHudSettingsScreen.class, "hud_editor", LofiHudEditorScreen.class)
			.forEach((key, type) -> {
				Game.click(tr(MENU + key));
				assertInstanceOf(type, MC.gui.screen(), key);
				Game.run("key ESCAPE");
				assertInstanceOf(LofiMenuScreen.class, MC.gui.screen(), "Escape from " + key);
			});
		Game.click(tr(MENU + "done"));
		assertNull(MC.gui.screen(), "Done left the menu open");
	}

	@Test
	void job05_boundKeysToggleResetZoomAndCycleThresholdWithNoScreenOpen() {
		// Each toggle key is moved to K in turn. One press must change the saved file and a second
		// must restore it exactly; then the key is put back.
		for (KeyMapping mapping : MC.options.keyMappings) {
			if (mapping.getName().startsWith("key.tomi-client-pack.toggle_")) {
				int key = mapping.getKey();
				mapping.setKey('K');
				String before = Game.read(Game.CONFIG_FILE);
				Game.run("key K", "tick");
				assertFalse(before.equals(Game.read(Game.CONFIG_FILE)), mapping.getName() + " did not toggle");
				Game.run("key K", "tick");
				assertEquals(before, Game.read(Game.CONFIG_FILE), mapping.getName() + " did not toggle back");
				mapping.setKey(key);
			}
		}
		CONFIG.setZoomFactor(8.0);
		// Reset zoom brings 8.0 back to the default 4.0; the cycle key moves the threshold from 14
		// to 18.
		Game.run("bind reset_zoom R", "bind cycle_auto_eat_threshold H", "key R", "key H", "tick");
		assertEquals(4.0, CONFIG.getZoomFactor(), "reset zoom key");
		assertEquals(18, CONFIG.getAutoEatHungerThreshold(), "threshold key");
		// With the menu open, the fps toggle key must leave the counter on.
		Game.run("bind toggle_fps K", "key RSHIFT", "tick", "key K", "tick");
		assertTrue(CONFIG.isFpsCounterEnabled(), "toggle key acted while a screen was open");
	}

	@Test
	void job06_keybindsButtonCountsConflictsAndOpensTheControls() {
		// The fps toggle on E clashes with the inventory key, so the button's label carries a
		// count of 1.
		Game.run("bind toggle_fps E", "key RSHIFT", "tick");
		Game.click(tr(MENU + "keybinds_conflict", 1));
		assertInstanceOf(KeyBindsScreen.class, MC.gui.screen());
	}

	@Test
	void job07_zoomNarrowsSmoothlyScrollsResetsOnReleaseAndHasSettings() {
		// Field of view is 70 divided by the zoom factor, so 4x gives 17.50. One smooth tick goes
		// halfway from 1 to 4, to 2.5, giving 28.00.
		assertTrue(Game.run("hold C", "tick", "render").contains("frame fov 28.00"), "smooth zoom not halfway after a tick");
		assertTrue(Game.run("tick 20", "render").contains("frame fov 17.50"), "zoom not at 4x");
		// One wheel step adds 0.5 while zooming, 70 / 4.5 = 15.56, and must leave the hotbar at
		// slot 0.
		Game.run("scroll 1");
		assertEquals(0, MC.player.getInventory().getSelectedSlot(), "the wheel reached the hotbar while zooming");
		assertTrue(Game.run("tick 20", "render").contains("frame fov 15.56"), "the wheel did not zoom to 4.5x");
		assertTrue(Game.run("release C", "tick 20", "render").contains("frame fov 70.00"), "zoom stayed after release");
		assertTrue(Game.run("hold C", "tick 20", "render", "release C").contains("frame fov 17.50"), "release did not reset the factor");
		// With smooth zoom and reset on release off, one tick reaches the target and the wheel's
		// 4.5x outlives the release.
		CONFIG.toggleSmoothZoom();
		CONFIG.toggleResetZoomOnRelease();
		assertTrue(Game.run("hold C", "tick", "scroll 1", "release C", "tick", "hold C", "tick", "render").contains("frame fov 15.56"),
			"zoom not instant, or reset on release while off");
		// With wheel zoom off, the scroll moves the hotbar selection from slot 0 back to 8, and
		// the fov stays at 15.56.
		CONFIG.toggleZoomScroll();
		assertTrue(Game.run("scroll 1", "render", "release C").contains("frame fov 15.56"), "the wheel zoomed while off");
		assertEquals(8, MC.player.getInventory().getSelectedSlot(), "the wheel did not reach the hotbar");
		MC.gui.setScreen(new LofiZoomSettingsScreen(null));
		Game.flipEachToggle();
		// The factor button still reads 4.0×; one click sets 6.0.
		Game.click(tr(MENU + "zoom_factor", "4.0×"));
		assertEquals(6.0, CONFIG.getZoomFactor());
		Game.click(tr(MENU + "zoom_factor", "6.0×"));
	}

	@Test
	void job08_fullbrightMakesTheLightmapFullyBrightWhileOn() {
		assertTrue(Game.run("render").contains("lightmap nightVision 0.0"));
		assertTrue(Game.run("key G", "tick", "render").contains("lightmap nightVision 1.0"));
	}

	@Test
	void job09_chatLinesGetTimestampsWhileOn() {
		String on = Game.run("chat hello there", "render");
		// Timestamps are on by default and prefix each line with [hh:mm].
		assertTrue(Pattern.compile("chat \"\\[\\d\\d:\\d\\d] hello there\"").matcher(on).find(), on);
		CONFIG.toggleChatTimestamps();
		assertTrue(Game.run("chat plain words", "render").contains("chat \"plain words\""));
	}

	@Test
	void job10_livingMobsShowHealthToTheHalfHeart() {
		assertFalse(Game.run("mob 0", "render").contains("♥"), "dead mob shows health");
		// A mob at 0 health shows no hearts; 7.3 health is drawn in half-heart steps as 7.5.
		assertTrue(Game.run("mob 7.3", "render").contains("\"7.5 ♥\""));
		CONFIG.toggleEntityHealthHud();
		assertFalse(Game.run("render").contains("♥"), "health shown while off");
	}

	@Test
	void job11_disconnectedScreenReconnectsToTheLastServer() {
		String reconnect = tr(SCREEN + "reconnect");
		Game.run("join play.example.net:25570", "tick", "disconnect");
		// Reconnect must print the connect to the last server, close the screen and make that
		// server current.
		assertTrue(Game.click(reconnect).contains("connect play.example.net:25570"));
		assertNull(MC.gui.screen());
		assertEquals("play.example.net:25570", MC.getCurrentServer().ip);
		CONFIG.toggleReconnectButton();
		assertFalse(Game.run("tick", "disconnect", "render").contains("\"" + reconnect + "\""), "Reconnect shown while off");
	}

	@Test
	void job12_autoAttackHitsTheMobUnderTheCrosshairEvery20Ticks() {
		Game.run("mob 10");
		CONFIG.toggleAutoAttack();
		// The mob starts at 10 health. Nothing hits in the first 19 ticks, and the 20th takes it
		// to 9.0.
		assertFalse(Game.run("tick 19").contains("attack"), "attacked before 20 ticks");
		assertTrue(Game.run("tick").contains("attack zombie health 9.0"));
		CONFIG.toggleAutoAttack();
		assertFalse(Game.run("tick 40").contains("attack"), "attacked while off");
	}

	@Test
	void job13_autoEatEatsHotbarFoodAtTheThresholdAndReselectsTheSlot() {
		CONFIG.toggleAutoEat();
		// Bread is in hotbar slot 3 while slot 0 is selected. Hunger 15 is above the default
		// threshold 14, so nothing is eaten until it reaches 14.
		assertFalse(Game.run("give 0 diamond_sword", "give 3 bread 2", "food 15", "tick 10").contains("eat "), "ate above the threshold");
		assertTrue(Game.run("food 14", "tick 2").contains("eat bread"), "did not eat at the threshold");
		assertEquals(0, MC.player.getInventory().getSelectedSlot(), "slot not reselected");
	}

	@Test
	void job14_autoTotemReplacesAUsedOffhandTotem() {
		Game.extras(true);
		CONFIG.toggleAutoTotem();
		// Slot 40 is the offhand: after the pop, the spare totem moves there from slot 20.
		assertTrue(Game.run("give offhand totem_of_undying", "give 20 totem_of_undying", "tick", "pop", "tick").contains("swap slot 20 with 40"));
		assertTrue(MC.player.getOffhandItem().is(Items.TOTEM_OF_UNDYING), "offhand not refilled");
	}

	@Test
	void job15_hudElementsDrawLiveValuesEachOnlyWhileOn() {
		// A helmet with 100 damage keeps 65 of 165, drawn as 39%. A sword with 1400 damage keeps
		// 161 of 1561, drawn as 10%, which also meets the tool warning threshold.
		Game.run("give head iron_helmet 1 100", "give 0 diamond_sword 1 1400", "effect speed 30 2", "ping 42", "tick 20", "render", "render", "tick 20");
		String[] shown = {tr(HUD + "fps", 2), tr(HUD + "status.title"), "39%", tr(HUD + "info.ping", 42), tr(HUD + "warning.tool", 10),
			tr("effect.minecraft.speed") + " " + tr(HUD + "effects.level", 2), "10%"};
		Runnable[] toggles = {CONFIG::toggleFpsCounter, CONFIG::toggleStatusHud, CONFIG::toggleArmorHud, CONFIG::toggleInfoHud,
			CONFIG::toggleWarnings, CONFIG::toggleEffectsHud, CONFIG::toggleHeldItemHud};
		for (int element = 0; element < toggles.length; element++) {
			String text = "\"" + shown[element] + "\"";
			assertTrue(Game.run("render").contains(text), text + " not drawn");
			toggles[element].run();
			assertFalse(Game.run("render").contains(text), text + " drawn while off");
			toggles[element].run();
		}
		String midnight = "\"" + tr(HUD + "info.time", "00:00") + "\"";
		// Game time 18000 is drawn as 00:00.
		assertTrue(Game.run("time 18000", "render").contains(midnight), midnight + " not drawn after the time was set");
	}

	@Test
	void job16_hudEditorShowsSamplesAndEditsTheSelectedElement() {
		MC.gui.setScreen(new LofiHudEditorScreen(null));
		String frame = Game.run("render");
		// Samples such as 98% armour and a speed of 4.32 are drawn though the player has nothing
		// equipped.
		for (String sample : List.of(tr(HUD + "fps", MC.getFps()), tr(HUD + "status.title"), "98%", tr(HUD + "info.speed", "4.32"),
				tr(HUD + "warning.armor", 8), tr(HUD + "effects.title"), "73%")) {
			assertTrue(frame.contains("\"" + sample + "\""), sample + " not shown in the editor");
		}
		// The selector shows the current element: clicking it while it reads FPS, then STATUS,
		// leaves ARMOR selected.
		Game.click(tr(HudElementType.FPS.translationKey()));
		Game.click(tr(HudElementType.STATUS.translationKey()));
		// The edits take ARMOR's scale from 1.0 to 1.1 and turn its background off. They also
		// change its colour from #BD93F9 to white and its opacity from 0.7 to 0.8.
		Game.run("scroll 1");
		Game.click("● " + tr(SCREEN + "hud_editor.background", tr(MENU + "enabled")));
		Game.click(tr(SCREEN + "hud_editor.color", "#BD93F9"));
		Game.click(tr(SCREEN + "hud_editor.opacity", 70));
		HudElementSettings armor = CONFIG.getHudSettings(HudElementType.ARMOR);
		assertEquals(List.of(1.1F, 0.8F, false, 0xFFFFFFFF), List.of(armor.scale(), armor.opacity(), armor.background(), armor.color()));
		// The settings object read before the reset now holds the defaults, so reset changes it in
		// place.
		Game.click(tr(SCREEN + "hud_editor.reset"));
		assertEquals(List.of(1.0F, 0.7F, true, 0xFFBD93F9), List.of(armor.scale(), armor.opacity(), armor.background(), armor.color()), "reset");
		Game.click(tr(MENU + "done"));
		assertNull(MC.gui.screen(), "Done left the editor open");
	}

	@Test
	void job17_hudSettingsChooseStatusLinesEffectsLayoutAndLeadToWarnings() {
		String before = Game.run("effect speed 30 2", "effect regeneration 30 1", "tick 10", "render");
		MC.gui.setScreen(new LofiHudSettingsScreen(null));
		Game.flipEachToggle();
		// The zoom status line starts shown and the effects start vertical; each click flips one.
		Game.click("● " + tr(SCREEN + "hud_settings.show_zoom", tr(MENU + "enabled")));
		Game.click("● " + tr(SCREEN + "hud_settings.effects_horizontal", tr(MENU + "disabled")));
		Game.click(tr(SCREEN + "hud_settings.warning_settings"));
		assertInstanceOf(LofiWarningSettingsScreen.class, MC.gui.screen());
		// The first Escape goes from the warnings back to the HUD settings, and the second closes
		// them.
		String after = Game.run("key ESCAPE", "key ESCAPE", "render");
		String zoomLine = "\"" + tr(HUD + "status.zoom") + ": ";
		assertTrue(before.contains(zoomLine) && !after.contains(zoomLine), "status zoom line not hidden");
		// at gives where the texts S and R are first drawn. The same x before means one column;
		// the same y after means one row.
		assertEquals(Game.at(before, "S")[0], Game.at(before, "R")[0], "vertical effects not in one column");
		assertEquals(Game.at(after, "S")[1], Game.at(after, "R")[1], "horizontal effects not in one row");
	}

	@Test
	void job18_warningSettingsToggleWarningsAndCycleThresholds() {
		MC.gui.setScreen(new LofiWarningSettingsScreen(null));
		Game.flipEachToggle();
		String warning = SCREEN + "warning.";
		// Each threshold is clicked twice by its current label: armour goes 20, 30, 50, totems 1,
		// 2, 3 and tools 10, 20, 30.
		Game.click(tr(warning + "armor_threshold", 20));
		Game.click(tr(warning + "armor_threshold", 30));
		Game.click(tr(warning + "totem_threshold", 1));
		Game.click(tr(warning + "totem_threshold", 2));
		Game.click(tr(warning + "tool_threshold", 10));
		Game.click(tr(warning + "tool_threshold", 20));
		assertEquals(List.of(50, 3, 30), List.of(CONFIG.getArmorWarningThreshold(), CONFIG.getTotemWarningThreshold(), CONFIG.getToolWarningThreshold()));
	}

	@Test
	void job19_mouseTweaksAndShulkerPreviewTogglesReachTheBundledModsSettings() {
		// Both bundled mods' files are written with their features on, so the two menu toggles
		// start enabled.
		Game.write("MouseTweaks.cfg", "ScrollItemScaling=1\nRMBTweak=1\n");
		Game.write("shulkerboxtooltip.json", "{\"enablePreview\": true, \"maxRows\": 3}");
		Game.run("key RSHIFT", "tick");
		Game.click("● " + tr(MENU + "mouse_tweaks", tr(MENU + "enabled")));
		Game.click("● " + tr(MENU + "shulker_preview", tr(MENU + "enabled")));
		Game.run("key ESCAPE", "tick");
		// Turning mouse tweaks off keeps ScrollItemScaling, sets RMBTweak to 0 and adds the other
		// tweak keys as 0.
		assertEquals(List.of("ScrollItemScaling=1", "RMBTweak=0", "LMBTweakWithItem=0", "LMBTweakWithoutItem=0", "WheelTweak=0"),
			Game.read("MouseTweaks.cfg").lines().toList());
		// Comparing parsed JSON ignores spacing and key order; maxRows must be kept.
		assertEquals(JsonParser.parseString("{\"enablePreview\": false, \"maxRows\": 3}"), JsonParser.parseString(Game.read("shulkerboxtooltip.json")));
	}
}
