/*
 * Checks finer rules behind the HUD editor, durability warnings, auto-eat, auto-totem and the key
 * conflict count. Each test drives the shared game with console commands through Game.run, then
 * asserts on what it printed or on its state afterwards.
 */
package hu.renrenia.clientpack.client;

import static hu.renrenia.clientpack.client.Game.CONFIG;
import static hu.renrenia.clientpack.client.Game.MC;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hu.renrenia.clientpack.client.config.HudElementType;
import hu.renrenia.clientpack.client.feature.hud.LofiHudFeature;
import hu.renrenia.clientpack.client.menu.LofiHudEditorScreen;
import hu.renrenia.clientpack.client.menu.LofiMenuController;

import java.util.List;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** The rules the editor, the warnings, auto-eat, auto-totem and the conflict count rest on. */
class FeatureRulesTest {
	/**
	 * All tests share one booted game, so each starts from what Game.fresh restores.
	 */
	@BeforeEach
	void fresh() {
		Game.fresh();
	}

	@Test
	void editorDragStoresAPositionThatMapsBackToTheSamePixel() {
		MC.gui.setScreen(new LofiHudEditorScreen(null));
		LofiHudFeature.Bounds from = LofiHudFeature.getBounds(MC, HudElementType.INFO, true);
		// Grabs INFO 5 pixels inside its corner and moves the mouse 137 left and 61 down: x+5 to
		// x-132, y+5 to y+66.
		Game.run("drag " + (from.x() + 5) + " " + (from.y() + 5) + " " + (from.x() - 132) + " " + (from.y() + 66));
		LofiHudFeature.Bounds to = LofiHudFeature.getBounds(MC, HudElementType.INFO, true);
		// The corner must move by exactly that travel, with no rounding drift in the stored
		// position.
		assertEquals(List.of(from.x() - 137, from.y() + 61), List.of(to.x(), to.y()));
	}

	/**
	 * Rows sit at and just above the default thresholds, tools 10% and armour 20%. For example, a
	 * diamond sword of 1561 durability keeps 156 after 1405 damage, drawn as 10%.
	 */
	@ParameterizedTest(name = "{1} at {4}%: warning {5}")
	@CsvSource({"0, diamond_sword, 1405, tool, 10, true", "0, diamond_sword, 1389, tool, 11, false",
		"head, iron_helmet, 132, armor, 20, true", "head, iron_helmet, 130, armor, 21, false"})
	void durabilityWarnsAtOrBelowItsThreshold(String slot, String item, int damage, String warning, int percent, boolean warns) {
		String frame = Game.run("give " + slot + " " + item + " 1 " + damage, "tick 10", "render");
		assertTrue(frame.contains("\"" + percent + "%\""), percent + "% not drawn:\n" + frame);
		assertEquals(warns, frame.contains(Game.tr("hud.tomi-client-pack.warning." + warning, percent)), frame);
	}

	@Test
	void autoEatSkipsHarmfulFoodAndSwapsInventoryFoodBack() {
		CONFIG.toggleAutoEat();
		// Every hotbar food is harmful and hunger 5 is below the threshold. So the bread in slot
		// 20 must be swapped into the selected slot 0, eaten and swapped back.
		String out = Game.run("give 0 poisonous_potato", "give 1 spider_eye", "give 2 pufferfish", "give 3 rotten_flesh",
			"give 4 suspicious_stew", "give 20 bread 2", "food 5", "tick 3");
		assertEquals(List.of("swap slot 20 with 0", "eat bread", "swap slot 20 with 0"), out.lines().toList());
		assertTrue(MC.player.getMainHandItem().is(Items.POISONOUS_POTATO), "hand not swapped back");
	}

	@Test
	void autoTotemWaitsWhileAnotherContainerIsOpen() {
		Game.extras(true);
		CONFIG.toggleAutoTotem();
		Game.run("give offhand totem_of_undying", "give 20 totem_of_undying", "tick");
		// Any menu other than inventoryMenu counts as an open container.
		MC.player.containerMenu = new AbstractContainerMenu(5);
		assertFalse(Game.run("pop", "tick 20").contains("swap"), "swapped while a container was open");
		MC.player.containerMenu = MC.player.inventoryMenu;
		assertTrue(Game.run("tick").contains("swap slot 20 with 40"), "no refill once the container closed");
	}

	@Test
	void autoTotemStopsWhenNoTotemIsLeft() {
		Game.extras(true);
		CONFIG.toggleAutoTotem();
		// Once a pop finds no spare totem, a totem given later is not fetched.
		assertFalse(Game.run("give offhand totem_of_undying", "tick", "pop", "tick", "give 20 totem_of_undying", "tick 5").contains("swap"),
			"a refill kept waiting after no totem was left");
	}

	@Test
	void twoOfTheModsMappingsOnTheInventoryKeyCountTwoConflicts() {
		Game.run("bind toggle_fps E", "bind toggle_zoom E");
		assertEquals(2, LofiMenuController.getConflictCount());
	}
}
