/*
 * Draws movable, scalable HUD panels for FPS, feature status, armor durability, ping/time/speed
 * info, warnings, potion effects and held-item durability, and lets an editor screen draw and
 * hit-test the same panels. An end-of-tick handler samples the player position to derive
 * horizontal speed and, every tenth tick, refreshes ping, warning lines and effect lines into
 * static fields that the per-frame HUD callback reads. Each panel is measured first, then placed
 * by getBounds from its configured fractional position and scale, and drawn inside a pushed matrix
 * so its renderer works in local unscaled coordinates from the origin. Preview mode substitutes
 * sample data so panels have content in the editor, and initialize must run to hook both
 * callbacks.
 */
package hu.renrenia.clientpack.client.feature.hud;

import hu.renrenia.clientpack.client.config.HudElementSettings;
import hu.renrenia.clientpack.client.config.HudElementType;
import hu.renrenia.clientpack.client.config.LofiConfig;
import hu.renrenia.clientpack.client.security.LofiAccess;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class LofiHudFeature {
	private static final int PADDING = 4;
	/**
	 * Colours here are 24-bit RGB; color() supplies the alpha from the element's opacity setting.
	 */
	private static final int PANEL_RGB = 0x140D24;
	private static final int TEXT_RGB = 0xF3E9FF;
	private static final int ENABLED_RGB = 0x55FF88;
	private static final int DISABLED_RGB = 0xFF5577;
	/**
	 * Row order for the armor panel and the slots scanned for the low-armor warning; a slot's
	 * index sets its row's y and its preview sample percent.
	 */
	private static final EquipmentSlot[] ARMOR_SLOTS = {
		EquipmentSlot.HEAD,
		EquipmentSlot.CHEST,
		EquipmentSlot.LEGS,
		EquipmentSlot.FEET
	};

	/**
	 * Last sampled horizontal position, kept between ticks so speed can be taken from the
	 * difference.
	 */
	private static double previousX;
	private static double previousZ;
	private static double speed;
	/**
	 * -1 means no latency is known; infoLines shows it as "--".
	 */
	private static int ping = -1;
	/**
	 * Counts ticks up to 10 so the heavier refresh of ping, warnings and effects runs on every
	 * tenth tick rather than every tick.
	 */
	private static int tickCounter;
	private static boolean positionReady;
	/**
	 * These lists are replaced whole on refresh and never changed in place, so a frame always
	 * reads one complete snapshot.
	 */
	private static List<Component> warnings = List.of();
	private static List<EffectLine> effects = List.of();

	private LofiHudFeature() {}

	public static void initialize() {
		ClientTickEvents.END_CLIENT_TICK.register(LofiHudFeature::tick);
		// Placed before the chat element so chat is drawn over these panels.
		HudElementRegistry.attachElementBefore(
			VanillaHudElements.CHAT,
			Identifier.fromNamespaceAndPath("tomi-client-pack", "lofi_hud"),
			LofiHudFeature::extract
		);
	}

	private static void tick(Minecraft client) {
		// With no world all cached values are cleared; dropping positionReady keeps the first tick
		// after rejoining from measuring a jump from the old position as speed.
		if (client.player == null || client.level == null) {
			positionReady = false;
			speed = 0.0;
			ping = -1;
			warnings = List.of();
			effects = List.of();
			return;
		}

		double x = client.player.getX();
		double z = client.player.getZ();
		// The first sample only stores a position. Example: moving 0.2 blocks in x and 0.15 in z
		// in one tick gives hypot 0.25, times 20 is 5.00 blocks per second.
		if (positionReady) {
			// Horizontal distance per tick, scaled to blocks per second.
			speed = Math.hypot(x - previousX, z - previousZ) * 20.0;
		}
		previousX = x;
		previousZ = z;
		positionReady = true;

		tickCounter++;
		// Reset to zero before refreshing, so the next refresh comes ten ticks later.
		if (tickCounter >= 10) {
			tickCounter = 0;
			updatePing(client);
			warnings = collectWarnings(client, false);
			effects = collectEffects(client, false);
		}
	}

	/**
	 * Reads latency from the player's own entry in the connection's player list; a missing
	 * connection or entry leaves ping at -1.
	 */
	private static void updatePing(Minecraft client) {
		if (client.getConnection() == null || client.player == null) {
			ping = -1;
			return;
		}

		PlayerInfo info = client.getConnection().getPlayerInfo(client.player.getUUID());
		ping = info == null ? -1 : info.getLatency();
	}

	private static void extract(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
		Minecraft client = Minecraft.getInstance();
		// Nothing is drawn while any screen is open, which leaves the editor screen to draw
		// previews itself through renderEditorElement.
		if (client.player == null || client.gui.screen() != null) {
			return;
		}

		LofiConfig config = LofiConfig.get();
		if (config.isFpsCounterEnabled()) {
			renderElement(graphics, client, HudElementType.FPS, false, false);
		}
		if (config.isStatusHudEnabled()) {
			renderElement(graphics, client, HudElementType.STATUS, false, false);
		}
		if (config.isArmorHudEnabled()) {
			renderElement(graphics, client, HudElementType.ARMOR, false, false);
		}
		if (config.isInfoHudEnabled()) {
			renderElement(graphics, client, HudElementType.INFO, false, false);
		}
		// Warnings and effects are drawn only when the cached list has content, so an empty panel
		// never shows during play.
		if (config.isWarningsEnabled() && !warnings.isEmpty()) {
			renderElement(graphics, client, HudElementType.WARNINGS, false, false);
		}
		if (config.isEffectsHudEnabled() && !effects.isEmpty()) {
			renderElement(graphics, client, HudElementType.EFFECTS, false, false);
		}
		// Same damageable check renderHeldItem makes, so a live held-item panel only appears for
		// items with durability.
		if (config.isHeldItemHudEnabled() && client.player.getMainHandItem().isDamageableItem()) {
			renderElement(graphics, client, HudElementType.HELD_ITEM, false, false);
		}
	}

	/**
	 * Editor path: always preview data, plus an outline when the element is selected.
	 */
	public static void renderEditorElement(GuiGraphicsExtractor graphics, Minecraft client, HudElementType type, boolean selected) {
		renderElement(graphics, client, type, true, selected);
	}

	/**
	 * Position settings are fractions of the free space left once the scaled panel is placed, so
	 * values from 0 to 1 keep it on screen. Example: size 60x20 at scale 1.5 is 90x30; in a
	 * 320x240 window maxX is 230 and maxY 210, so x 0.5 and y 1.0 give (115, 210). Width and
	 * height never drop below 1.
	 */
	public static Bounds getBounds(Minecraft client, HudElementType type, boolean preview) {
		Size size = measure(client, type, preview);
		HudElementSettings settings = LofiConfig.get().getHudSettings(type);
		int width = Math.max(1, Math.round(size.width() * settings.scale()));
		int height = Math.max(1, Math.round(size.height() * settings.scale()));
		int maxX = Math.max(0, client.getWindow().getGuiScaledWidth() - width);
		int maxY = Math.max(0, client.getWindow().getGuiScaledHeight() - height);
		return new Bounds(Math.round(settings.x() * maxX), Math.round(settings.y() * maxY), width, height);
	}

	private static void renderElement(GuiGraphicsExtractor graphics, Minecraft client, HudElementType type, boolean preview, boolean selected) {
		HudElementSettings settings = LofiConfig.get().getHudSettings(type);
		// Bounds are computed with the same measure call the renderer uses, so the drawn panel and
		// the editor hit area agree.
		Bounds bounds = getBounds(client, type, preview);
		graphics.pose().pushMatrix();
		// Translate first, then scale, so the element's origin lands on the bounds corner and
		// everything the renderer draws is scaled around it.
		graphics.pose().translate(bounds.x(), bounds.y());
		graphics.pose().scale(settings.scale(), settings.scale());

		switch (type) {
			case FPS -> renderFps(graphics, client, settings);
			case STATUS -> renderStatus(graphics, client, settings);
			case ARMOR -> renderArmor(graphics, client, settings, preview);
			case INFO -> renderInfo(graphics, client, settings, preview);
			case WARNINGS -> renderWarnings(graphics, client, settings, preview);
			case EFFECTS -> renderEffects(graphics, client, settings, preview);
			case HELD_ITEM -> renderHeldItem(graphics, client, settings, preview);
		}

		// The matrix is popped before the outline, so the outline sits 2 pixels outside the scaled
		// bounds in screen coordinates.
		graphics.pose().popMatrix();
		if (selected) {
			graphics.outline(bounds.x() - 2, bounds.y() - 2, bounds.width() + 4, bounds.height() + 4, 0xFFFFD866);
		}
	}

	private static void renderFps(GuiGraphicsExtractor graphics, Minecraft client, HudElementSettings settings) {
		Component label = Component.translatable("hud.tomi-client-pack.fps", client.getFps());
		Size size = measureFps(client);
		panel(graphics, settings, size.width(), size.height());
		// Text colour follows the frame rate: red under 30, amber under 60, green otherwise.
		graphics.text(client.font, label, PADDING, PADDING, color(settings, fpsRgb(client.getFps())), true);
	}

	private static void renderStatus(GuiGraphicsExtractor graphics, Minecraft client, HudElementSettings settings) {
		List<StatusLine> lines = statusLines();
		Size size = measureStatus(client, lines);
		panel(graphics, settings, size.width(), size.height());
		graphics.text(client.font, Component.translatable("hud.tomi-client-pack.status.title"), PADDING, PADDING, color(settings, settings.color()), true);

		// Layout must match measureStatus: title line, a 3-pixel gap, then rows of lineHeight plus
		// 2, with the label 9 pixels right of the bullet.
		int y = PADDING + client.font.lineHeight + 3;
		for (StatusLine line : lines) {
			graphics.text(client.font, Component.literal("●"), PADDING, y, color(settings, line.enabled() ? ENABLED_RGB : DISABLED_RGB), true);
			graphics.text(client.font, line.label(), PADDING + 9, y, color(settings, TEXT_RGB), true);
			y += client.font.lineHeight + 2;
		}
	}

	/**
	 * Fixed 52 by 80 layout, matching the ARMOR case in measure; each 20-pixel row leaves its last
	 * pixel unfilled as a gap.
	 */
	private static void renderArmor(GuiGraphicsExtractor graphics, Minecraft client, HudElementSettings settings, boolean preview) {
		int rowHeight = 20;
		int width = 52;

		for (int index = 0; index < ARMOR_SLOTS.length; index++) {
			int y = index * rowHeight;
			ItemStack stack = client.player == null ? ItemStack.EMPTY : client.player.getItemBySlot(ARMOR_SLOTS[index]);
			if (settings.background()) {
				graphics.fill(0, y, width, y + rowHeight - 1, color(settings, PANEL_RGB));
			}
			graphics.fill(0, y, 2, y + rowHeight - 1, color(settings, settings.color()));
			if (!stack.isEmpty()) {
				graphics.item(stack, 3, y + 2);
			}

			// In preview an empty slot shows 98, 97, 96 and 95 down the rows; in play an empty
			// slot shows "--" in red.
			int percent = stack.isEmpty() && preview ? 98 - index : durabilityPercent(stack);
			Component value = Component.literal(stack.isEmpty() && !preview ? "--" : percent + "%");
			graphics.text(client.font, value, 22, y + 6, color(settings, durabilityRgb(percent, stack.isEmpty() && !preview)), true);
		}
	}

	private static void renderInfo(GuiGraphicsExtractor graphics, Minecraft client, HudElementSettings settings, boolean preview) {
		List<Component> lines = infoLines(client, preview);
		Size size = measureLines(client, lines, true);
		panel(graphics, settings, size.width(), size.height());

		int y = PADDING;
		for (Component line : lines) {
			graphics.text(client.font, line, PADDING, y, color(settings, settings.color()), true);
			y += client.font.lineHeight + 2;
		}
	}

	private static void renderWarnings(GuiGraphicsExtractor graphics, Minecraft client, HudElementSettings settings, boolean preview) {
		// Preview rebuilds sample warnings each frame; play uses the cached list from the tick
		// handler.
		List<Component> lines = preview ? collectWarnings(client, true) : warnings;
		Size size = measureLines(client, lines, true);
		panel(graphics, settings, size.width(), size.height());

		int y = PADDING;
		for (Component line : lines) {
			graphics.text(client.font, line, PADDING, y, color(settings, settings.color()), true);
			y += client.font.lineHeight + 2;
		}
	}

	private static void renderEffects(GuiGraphicsExtractor graphics, Minecraft client, HudElementSettings settings, boolean preview) {
		List<EffectLine> lines = preview ? collectEffects(client, true) : effects;
		Size size = measureEffects(client, lines);
		panel(graphics, settings, size.width(), size.height());
		graphics.text(client.font, Component.translatable("hud.tomi-client-pack.effects.title"), PADDING, PADDING, color(settings, settings.color()), true);

		// Horizontal cards are 92 by 39 at a 96-pixel stride; vertical cards span the panel width
		// minus padding and are two lines plus 8 tall. measureEffects uses the same figures.
		if (LofiConfig.get().isEffectsHorizontal()) {
			int x = PADDING;
			for (EffectLine line : lines) {
				renderEffectCard(graphics, client, settings, line, x, PADDING + client.font.lineHeight + 3, 92, 39);
				x += 96;
			}
		} else {
			int y = PADDING + client.font.lineHeight + 3;
			for (EffectLine line : lines) {
				renderEffectCard(graphics, client, settings, line, PADDING, y, size.width() - PADDING * 2, client.font.lineHeight * 2 + 8);
				y += client.font.lineHeight * 2 + 8;
			}
		}
	}

	private static void renderEffectCard(GuiGraphicsExtractor graphics, Minecraft client, HudElementSettings settings, EffectLine line, int x, int y, int width, int height) {
		// A 3-pixel colour strip and a 16 by 16 colour square, with the first character of the
		// effect name drawn on the square.
		graphics.fill(x, y, x + 3, y + height, color(settings, line.color()));
		graphics.fill(x + 6, y + 2, x + 22, y + 18, color(settings, line.color()));
		String icon = line.name().getString();
		if (!icon.isEmpty()) {
			graphics.text(client.font, Component.literal(icon.substring(0, 1)), x + 10, y + 5, color(settings, 0xFFFFFFFF), true);
		}

		// Text starts 26 pixels into the card, so 30 is taken off the card width to leave room on
		// the right; at least 1 pixel is always passed.
		Component label = fitEffectLabel(client, line, Math.max(1, width - 30));
		int textX = x + 26;
		graphics.text(client.font, label, textX, y + 1, color(settings, TEXT_RGB), true);
		String duration = formatDuration(line.ticks());
		// Durations of 200 ticks or less (10 seconds at 20 ticks per second) are drawn in red,
		// longer ones in grey.
		graphics.text(client.font, Component.literal(duration), textX, y + client.font.lineHeight + 2, color(settings, line.ticks() <= 200 ? 0xFFFF5577 : 0xFFB8A8C8), false);
	}

	/**
	 * Builds "name level" as plain text; if too wide, drops one trailing character at a time until
	 * text plus an ellipsis fits, stopping at one character even if it is still too wide.
	 */
	private static Component fitEffectLabel(Minecraft client, EffectLine line, int maxWidth) {
		String full = Component.empty()
			.append(line.name())
			.append(Component.literal(" "))
			.append(Component.translatable("hud.tomi-client-pack.effects.level", line.amplifier()))
			.getString();
		if (client.font.width(full) <= maxWidth) {
			return Component.literal(full);
		}
		String trimmed = full;
		while (trimmed.length() > 1 && client.font.width(trimmed + "…") > maxWidth) {
			trimmed = trimmed.substring(0, trimmed.length() - 1);
		}
		return Component.literal(trimmed + "…");
	}

	private static void renderHeldItem(GuiGraphicsExtractor graphics, Minecraft client, HudElementSettings settings, boolean preview) {
		ItemStack stack = client.player == null ? ItemStack.EMPTY : client.player.getMainHandItem();
		boolean hasItem = !stack.isEmpty() && stack.isDamageableItem();
		// In preview an empty or non-damageable hand still draws, with a colour square and a
		// sample 73%.
		if (!preview && !hasItem) {
			return;
		}

		Size size = measureHeldItem(client, preview);
		panel(graphics, settings, size.width(), size.height());
		if (hasItem) {
			graphics.item(stack, 4, 5);
		} else {
			graphics.fill(6, 7, 22, 23, color(settings, settings.color()));
		}
		int percent = hasItem ? durabilityPercent(stack) : 73;
		Component label = Component.literal(percent + "%");
		graphics.text(client.font, label, 26, 10, color(settings, durabilityRgb(percent, false)), true);
	}

	private static List<EffectLine> collectEffects(Minecraft client, boolean preview) {
		// With no player the sample lines are returned as well, so measuring never reads a missing
		// player.
		if (preview || client.player == null) {
			return List.of(
				new EffectLine(MobEffects.SPEED, Component.translatable("effect.minecraft.speed"), 2, 3600, 0xFF55FF55),
				new EffectLine(MobEffects.NIGHT_VISION, Component.translatable("effect.minecraft.night_vision"), 1, 1200, 0xFFAAAAFF)
			);
		}

		List<EffectLine> result = new ArrayList<>();
		for (MobEffectInstance instance : client.player.getActiveEffects()) {
			result.add(new EffectLine(
				instance.getEffect(),
				instance.getEffect().value().getDisplayName(),
				instance.getAmplifier() + 1,
				instance.getDuration(),
				instance.getEffect().value().getColor()
			));
		}
		// Sorted by display name so the order stays stable between refreshes.
		result.sort(Comparator.comparing(line -> line.name().getString()));
		return result;
	}

	private static Size measureEffects(Minecraft client, List<EffectLine> lines) {
		if (LofiConfig.get().isEffectsHorizontal()) {
			// Each card takes 96 pixels but the last needs only 92, hence the minus 4. Example:
			// two effects give 2 * 96 + 8 - 4 = 196; the floor is 96 even with no effects.
			int width = Math.max(96, lines.size() * 96 + PADDING * 2 - 4);
			return new Size(width, PADDING * 2 + client.font.lineHeight + 3 + 39);
		}

		int width = client.font.width(Component.translatable("hud.tomi-client-pack.effects.title"));
		for (EffectLine line : lines) {
			Component label = Component.empty()
				.append(line.name())
				.append(Component.literal(" "))
				.append(Component.translatable("hud.tomi-client-pack.effects.level", line.amplifier()));
			// The card draws its text 26 pixels in and leaves it width - 30, so the label needs 25
			// more than its own width next to the 13 added below.
			width = Math.max(width, client.font.width(label) + 25);
			// The duration also starts at the card's text column, so it needs its own width plus
			// room for the offsets added below.
			width = Math.max(width, client.font.width(formatDuration(line.ticks())) + 9);
		}
		int height = PADDING * 2 + client.font.lineHeight + 3 + lines.size() * (client.font.lineHeight * 2 + 8);
		// Padding plus 5 is added, and the width is capped at 190; labels that no longer fit are
		// trimmed by fitEffectLabel.
		return new Size(Math.min(190, width + PADDING * 2 + 5), height);
	}

	private static Size measureHeldItem(Minecraft client, boolean preview) {
		ItemStack stack = client.player == null ? ItemStack.EMPTY : client.player.getMainHandItem();
		// Uses the same 73 sample value as renderHeldItem when the hand holds nothing damageable,
		// so the measured size matches what preview draws.
		Component label = Component.literal((stack.isDamageableItem() ? durabilityPercent(stack) : 73) + "%");
		return new Size(Math.max(88, client.font.width(label) + 30), 26);
	}

	/**
	 * Negative tick counts show as infinite. Otherwise whole seconds are taken by truncation: 3600
	 * ticks is 180 seconds, shown "3:00"; 199 ticks is 9 seconds, shown "09 mp".
	 */
	private static String formatDuration(int ticks) {
		if (ticks < 0) {
			return "∞";
		}
		int seconds = Math.max(0, ticks / 20);
		if (seconds >= 60) {
			return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
		}
		return String.format(Locale.ROOT, "%02d mp", seconds);
	}

	private static List<StatusLine> statusLines() {
		LofiConfig config = LofiConfig.get();
		// Row order here is the display order; the last three rows have no visibility switch and
		// always show.
		List<StatusLine> lines = new ArrayList<>(14);
		// The auto-totem row exists only when LofiAccess.isExtrasEnabled() reports true.
		if (LofiAccess.isExtrasEnabled()) {
			addStatus(lines, true, "hud.tomi-client-pack.status.auto_totem", config.isAutoTotemEnabled());
		}
		addStatus(lines, config.isShowMouseTweaksStatus(), "hud.tomi-client-pack.status.mouse_tweaks", config.isMouseTweaksEnabled());
		addStatus(lines, config.isShowShulkerPreviewStatus(), "hud.tomi-client-pack.status.shulker_preview", config.isShulkerPreviewEnabled());
		addStatus(lines, config.isShowZoomStatus(), "hud.tomi-client-pack.status.zoom", config.isZoomEnabled());
		addStatus(lines, config.isShowFpsStatus(), "hud.tomi-client-pack.status.fps", config.isFpsCounterEnabled());
		addStatus(lines, config.isShowArmorStatus(), "hud.tomi-client-pack.status.armor", config.isArmorHudEnabled());
		addStatus(lines, config.isShowInfoStatus(), "hud.tomi-client-pack.status.info", config.isInfoHudEnabled());
		addStatus(lines, config.isShowWarningsStatus(), "hud.tomi-client-pack.status.warnings", config.isWarningsEnabled());
		addStatus(lines, config.isShowFullbrightStatus(), "hud.tomi-client-pack.status.fullbright", config.isFullbrightEnabled());
		addStatus(lines, true, "hud.tomi-client-pack.status.auto_attack", config.isAutoAttackEnabled());
		addStatus(lines, true, "hud.tomi-client-pack.status.auto_eat", config.isAutoEatEnabled());
		addStatus(lines, true, "hud.tomi-client-pack.status.entity_health", config.isEntityHealthHudEnabled());
		return lines;
	}

	/**
	 * Hidden rows are skipped entirely; each shown row reads "name: state", and enabled also picks
	 * the bullet colour.
	 */
	private static void addStatus(List<StatusLine> lines, boolean visible, String key, boolean enabled) {
		if (!visible) {
			return;
		}
		Component state = Component.translatable(enabled ? "hud.tomi-client-pack.state.enabled" : "hud.tomi-client-pack.state.disabled");
		lines.add(new StatusLine(Component.empty().append(Component.translatable(key)).append(Component.literal(": ")).append(state), enabled));
	}

	private static List<Component> infoLines(Minecraft client, boolean preview) {
		// Preview falls back to 42 when ping is unknown and to 4.32 when speed is zero; live
		// values pass through unchanged.
		int shownPing = preview && ping < 0 ? 42 : ping;
		String time = "12:00";
		if (client.level != null) {
			// floorMod keeps negative day time inside 0 to 23999.
			long dayTicks = Math.floorMod(client.level.getDayTime(), 24000L);
			// Day tick 0 reads as 06:00 and each 1000 ticks is one hour. Example: tick 0 gives
			// 6000 * 60 / 1000 = 360 minutes, 06:00; tick 18000 wraps to 0, 00:00. Without a level
			// the text stays "12:00".
			int totalMinutes = (int) (((dayTicks + 6000L) % 24000L) * 60L / 1000L);
			time = String.format(Locale.ROOT, "%02d:%02d", totalMinutes / 60, totalMinutes % 60);
		}

		double shownSpeed = preview && speed == 0.0 ? 4.32 : speed;
		return List.of(
			Component.translatable("hud.tomi-client-pack.info.ping", shownPing < 0 ? "--" : shownPing),
			Component.translatable("hud.tomi-client-pack.info.time", time),
			Component.translatable("hud.tomi-client-pack.info.speed", String.format(Locale.ROOT, "%.2f", shownSpeed))
		);
	}

	private static List<Component> collectWarnings(Minecraft client, boolean preview) {
		LofiConfig config = LofiConfig.get();
		List<Component> result = new ArrayList<>(3);

		// && binds tighter than ||, so each check runs when preview is set, or when its switch is
		// on and a player exists.
		if (preview || config.isArmorWarningEnabled() && client.player != null) {
			// Starts at 101 so with no armor worn no warning appears unless the threshold is 101
			// or more.
			int lowest = 101;
			if (client.player != null) {
				for (EquipmentSlot slot : ARMOR_SLOTS) {
					ItemStack stack = client.player.getItemBySlot(slot);
					if (!stack.isEmpty()) {
						lowest = Math.min(lowest, durabilityPercent(stack));
					}
				}
			}
			// Preview forces 8, 1 and 7 below, but armor and totem still pass through their
			// thresholds, while the tool warning is always added in preview.
			if (preview) {
				lowest = 8;
			}
			if (lowest <= config.getArmorWarningThreshold()) {
				result.add(Component.translatable("hud.tomi-client-pack.warning.armor", lowest));
			}
		}

		if (preview || config.isTotemWarningEnabled() && client.player != null) {
			int count = countTotems(client);
			if (preview) {
				count = 1;
			}
			if (count <= config.getTotemWarningThreshold()) {
				result.add(Component.translatable("hud.tomi-client-pack.warning.totem", count));
			}
		}

		if (preview || config.isToolWarningEnabled() && client.player != null) {
			ItemStack held = client.player == null ? ItemStack.EMPTY : client.player.getMainHandItem();
			int percent = preview ? 7 : durabilityPercent(held);
			// Non-damageable items report 100 from durabilityPercent, and the isDamageableItem
			// check excludes them regardless of threshold.
			if (preview || !held.isEmpty() && held.isDamageableItem() && percent <= config.getToolWarningThreshold()) {
				result.add(Component.translatable("hud.tomi-client-pack.warning.tool", percent));
			}
		}

		return result;
	}

	private static int countTotems(Minecraft client) {
		if (client.player == null) {
			return 0;
		}
		// Counts the offhand stack, then slots 9 to 44 of the player inventory menu, which are the
		// main inventory and hotbar.
		int count = client.player.getOffhandItem().is(Items.TOTEM_OF_UNDYING) ? client.player.getOffhandItem().getCount() : 0;
		for (int slot = 9; slot < 45; slot++) {
			ItemStack stack = client.player.inventoryMenu.getSlot(slot).getItem();
			if (stack.is(Items.TOTEM_OF_UNDYING)) {
				count += stack.getCount();
			}
		}
		return count;
	}

	/**
	 * Each case uses the same helpers and data as its renderer, so bounds match what is drawn.
	 */
	private static Size measure(Minecraft client, HudElementType type, boolean preview) {
		return switch (type) {
			case FPS -> measureFps(client);
			case STATUS -> measureStatus(client, statusLines());
			case ARMOR -> new Size(52, ARMOR_SLOTS.length * 20);
			case INFO -> measureLines(client, infoLines(client, preview), true);
			case WARNINGS -> measureLines(client, preview ? collectWarnings(client, true) : warnings, true);
			case EFFECTS -> measureEffects(client, preview ? collectEffects(client, true) : effects);
			case HELD_ITEM -> measureHeldItem(client, preview);
		};
	}

	private static Size measureFps(Minecraft client) {
		Component label = Component.translatable("hud.tomi-client-pack.fps", client.getFps());
		return new Size(client.font.width(label) + PADDING * 2, client.font.lineHeight + PADDING * 2);
	}

	private static Size measureStatus(Minecraft client, List<StatusLine> lines) {
		int width = client.font.width(Component.translatable("hud.tomi-client-pack.status.title"));
		for (StatusLine line : lines) {
			width = Math.max(width, client.font.width(line.label()) + 9);
		}
		// With no rows the panel only holds the title; otherwise it adds the 3-pixel gap and one
		// lineHeight plus 2 per row.
		int height = PADDING * 2 + client.font.lineHeight + (lines.isEmpty() ? 0 : 3 + lines.size() * (client.font.lineHeight + 2));
		return new Size(width + PADDING * 2, height);
	}

	private static Size measureLines(Minecraft client, List<Component> lines, boolean padding) {
		int width = 1;
		for (Component line : lines) {
			width = Math.max(width, client.font.width(line));
		}
		int pad = padding ? PADDING * 2 : 0;
		// The last row's 2-pixel gap is removed. Example: 3 lines at lineHeight 9 give 3 * 11 - 2
		// = 31, plus 8 padding is 39. An empty list still gives at least 1 by 1 before padding.
		int height = lines.isEmpty() ? 1 : lines.size() * (client.font.lineHeight + 2) - 2;
		return new Size(width + pad, height + pad);
	}

	/**
	 * Empty stacks give 0 and items without durability give 100. Example: max damage 250 with 200
	 * damage gives 50 * 100 / 250 = 20%; the result is clamped to 0 to 100.
	 */
	public static int durabilityPercent(ItemStack stack) {
		if (stack.isEmpty()) {
			return 0;
		}
		if (!stack.isDamageableItem() || stack.getMaxDamage() <= 0) {
			return 100;
		}
		return Math.max(0, Math.min(100, Math.round((stack.getMaxDamage() - stack.getDamageValue()) * 100.0F / stack.getMaxDamage())));
	}

	private static int durabilityRgb(int percent, boolean empty) {
		// Red under 25%, amber under 55%, green otherwise; the empty flag forces red.
		if (empty || percent < 25) {
			return DISABLED_RGB;
		}
		if (percent < 55) {
			return 0xFFCC55;
		}
		return ENABLED_RGB;
	}

	private static int fpsRgb(int fps) {
		if (fps < 30) {
			return DISABLED_RGB;
		}
		if (fps < 60) {
			return 0xFFCC55;
		}
		return ENABLED_RGB;
	}

	/**
	 * The background fill depends on the element's setting, while the 2-pixel accent strip on the
	 * left is always drawn.
	 */
	private static void panel(GuiGraphicsExtractor graphics, HudElementSettings settings, int width, int height) {
		if (settings.background()) {
			graphics.fill(0, 0, width, height, color(settings, PANEL_RGB));
		}
		graphics.fill(0, 0, 2, height, color(settings, settings.color()));
	}

	private static int color(HudElementSettings settings, int rgb) {
		// Opacity maps to alpha clamped to 1..255, so zero opacity still gives alpha 1; any alpha
		// in rgb is replaced. Example: 0.5 gives round(127.5) = 128.
		int alpha = Math.max(1, Math.min(255, Math.round(settings.opacity() * 255.0F)));
		return (alpha << 24) | (rgb & 0x00FFFFFF);
	}

	private record Size(int width, int height) {}
	private record StatusLine(Component label, boolean enabled) {}
	/**
	 * amplifier holds the displayed level, ticks the remaining duration, and color the colour for
	 * the strip and square.
	 */
	private record EffectLine(Holder<MobEffect> effect, Component name, int amplifier, int ticks, int color) {}

	public record Bounds(int x, int y, int width, int height) {
		/**
		 * Edges are inclusive, so a point on the right or bottom edge counts as inside.
		 */
		public boolean contains(double px, double py) {
			return px >= this.x && px <= this.x + this.width && py >= this.y && py <= this.y + this.height;
		}
	}
}
