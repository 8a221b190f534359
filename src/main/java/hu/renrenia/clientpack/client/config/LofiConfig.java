/*
 * Keeps one shared settings object made of two parts: a Data instance holding the flags,
 * thresholds and zoom factor that Gson reads and writes as JSON, and a map of live
 * HudElementSettings that the constructor fills with defaults. initialize swaps in the Data parsed
 * from disk, resets each HUD entry and loads its stored values, and writes the file if none
 * exists. Each toggle, cycle or setter changes Data and then calls save, which copies snapshots of
 * the HUD settings into Data.hud before writing, so one file holds both parts. Getters read the
 * current Data directly, so they return the field defaults until initialize has run.
 */
package hu.renrenia.clientpack.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The pack's settings, kept in tomi-client-pack.json in the config directory. A missing, empty or
 * unreadable file leaves the defaults, and every change is saved at once.
 */
public final class LofiConfig {
	/**
	 * Pretty printing writes the file indented, one field per line.
	 */
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final double DEFAULT_ZOOM_FACTOR = 4.0;
	/**
	 * Step tables for next. Each default threshold in Data (14, 20, 1 and 10) is in its table, so
	 * cycling starts from the following entry. For example, hunger goes 14 → 18 → 6.
	 */
	private static final int[] HUNGER_STEPS = {6, 10, 14, 18};
	private static final int[] ARMOR_STEPS = {10, 20, 30, 50};
	private static final int[] TOTEM_STEPS = {0, 1, 2, 3};
	private static final int[] TOOL_STEPS = {5, 10, 20, 30};
	/**
	 * Built eagerly, so the constructor has filled the HUD defaults before any caller can reach
	 * get.
	 */
	private static final LofiConfig INSTANCE = new LofiConfig();

	/**
	 * initialize and save work on these same objects and never replace them, so references
	 * returned by getHudSettings stay valid across reloads.
	 */
	private final Map<HudElementType, HudElementSettings> hud = new EnumMap<>(HudElementType.class);
	/**
	 * Replaced as a whole by initialize. The setters change it in place.
	 */
	private Data data = new Data();

	/**
	 * Default positions are fractions of the free space along each axis (0.0 is the left or top
	 * edge, 1.0 the right or bottom), and each colour is opaque ARGB.
	 */
	private LofiConfig() {
		hud.put(HudElementType.FPS, new HudElementSettings(0.0F, 0.0F, 0xFF8BE9FD));
		hud.put(HudElementType.STATUS, new HudElementSettings(0.0F, 0.3F, 0xFFFF79C6));
		hud.put(HudElementType.ARMOR, new HudElementSettings(1.0F, 0.5F, 0xFFBD93F9));
		hud.put(HudElementType.INFO, new HudElementSettings(1.0F, 0.0F, 0xFF50FA7B));
		hud.put(HudElementType.WARNINGS, new HudElementSettings(0.5F, 0.1F, 0xFFFFB86C));
		hud.put(HudElementType.EFFECTS, new HudElementSettings(1.0F, 0.18F, 0xFFF1FA8C));
		hud.put(HudElementType.HELD_ITEM, new HudElementSettings(0.9F, 1.0F, 0xFFCDB7E9));
	}

	public static LofiConfig get() {
		return INSTANCE;
	}

	public static void initialize() {
		Path file = file();
		Data loaded = null;
		try {
			// Only a regular file is read. An absent path or a directory leaves loaded null, and
			// so does a parse that throws, because the catch discards the exception.
			loaded = Files.isRegularFile(file) ? GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8), Data.class) : null;
		} catch (IOException | RuntimeException ignored) {
		}
		// When loading fails, the in-memory values are dropped too. Whatever the toggles had set
		// before this call is lost.
		INSTANCE.data = loaded == null ? new Data() : loaded;
		for (HudElementType type : HudElementType.values()) {
			// Reset comes before load so that fields missing from a stored entry return to their
			// defaults rather than to the values from before the reload. load(null) therefore
			// leaves pure defaults.
			INSTANCE.hud.get(type).reset();
			INSTANCE.hud.get(type).load(loaded == null || loaded.hud == null ? null : loaded.hud.get(type));
		}
		// Writes only when no file exists. A corrupt file stays on disk until the next save
		// overwrites it.
		if (!Files.exists(file)) {
			INSTANCE.save();
		}
	}

	/**
	 * Data.hud is rebuilt from snapshots on every save, so Gson serialises plain records rather
	 * than the live settings objects. A failed write is swallowed, which leaves memory changed but
	 * the file stale.
	 */
	public void save() {
		data.hud = new EnumMap<>(HudElementType.class);
		hud.forEach((type, settings) -> data.hud.put(type, settings.snapshot()));
		try {
			Files.writeString(file(), GSON.toJson(data), StandardCharsets.UTF_8);
		} catch (IOException | RuntimeException ignored) {
		}
	}

	public HudElementSettings getHudSettings(HudElementType type) {
		return hud.get(type);
	}

	public boolean isAutoTotemEnabled() {
		return data.autoTotem;
	}

	/**
	 * Every toggle follows the same pattern: flip the flag, then rewrite the whole file.
	 */
	public void toggleAutoTotem() {
		data.autoTotem = !data.autoTotem;
		save();
	}

	public boolean isMouseTweaksEnabled() {
		return data.mouseTweaks;
	}

	public void toggleMouseTweaks() {
		data.mouseTweaks = !data.mouseTweaks;
		save();
	}

	public boolean isShulkerPreviewEnabled() {
		return data.shulkerPreview;
	}

	public void toggleShulkerPreview() {
		data.shulkerPreview = !data.shulkerPreview;
		save();
	}

	public boolean isZoomEnabled() {
		return data.zoom;
	}

	public void toggleZoom() {
		data.zoom = !data.zoom;
		save();
	}

	public boolean isSmoothZoomEnabled() {
		return data.smoothZoom;
	}

	public void toggleSmoothZoom() {
		data.smoothZoom = !data.smoothZoom;
		save();
	}

	public boolean isZoomScrollEnabled() {
		return data.zoomScroll;
	}

	public void toggleZoomScroll() {
		data.zoomScroll = !data.zoomScroll;
		save();
	}

	public boolean isResetZoomOnRelease() {
		return data.resetZoomOnRelease;
	}

	public void toggleResetZoomOnRelease() {
		data.resetZoomOnRelease = !data.resetZoomOnRelease;
		save();
	}

	public boolean isFullbrightEnabled() {
		return data.fullbright;
	}

	public void toggleFullbright() {
		data.fullbright = !data.fullbright;
		save();
	}

	public boolean isChatTimestampsEnabled() {
		return data.chatTimestamps;
	}

	public void toggleChatTimestamps() {
		data.chatTimestamps = !data.chatTimestamps;
		save();
	}

	public boolean isAutoAttackEnabled() {
		return data.autoAttack;
	}

	public void toggleAutoAttack() {
		data.autoAttack = !data.autoAttack;
		save();
	}

	public boolean isAutoEatEnabled() {
		return data.autoEat;
	}

	public void toggleAutoEat() {
		data.autoEat = !data.autoEat;
		save();
	}

	public boolean isFpsCounterEnabled() {
		return data.fpsCounter;
	}

	public void toggleFpsCounter() {
		data.fpsCounter = !data.fpsCounter;
		save();
	}

	public boolean isStatusHudEnabled() {
		return data.statusHud;
	}

	public void toggleStatusHud() {
		data.statusHud = !data.statusHud;
		save();
	}

	public boolean isArmorHudEnabled() {
		return data.armorHud;
	}

	public void toggleArmorHud() {
		data.armorHud = !data.armorHud;
		save();
	}

	public boolean isInfoHudEnabled() {
		return data.infoHud;
	}

	public void toggleInfoHud() {
		data.infoHud = !data.infoHud;
		save();
	}

	public boolean isWarningsEnabled() {
		return data.warnings;
	}

	public void toggleWarnings() {
		data.warnings = !data.warnings;
		save();
	}

	public boolean isEffectsHudEnabled() {
		return data.effectsHud;
	}

	public void toggleEffectsHud() {
		data.effectsHud = !data.effectsHud;
		save();
	}

	public boolean isEffectsHorizontal() {
		return data.effectsHorizontal;
	}

	public void toggleEffectsHorizontal() {
		data.effectsHorizontal = !data.effectsHorizontal;
		save();
	}

	public boolean isHeldItemHudEnabled() {
		return data.heldItemHud;
	}

	public void toggleHeldItemHud() {
		data.heldItemHud = !data.heldItemHud;
		save();
	}

	public boolean isEntityHealthHudEnabled() {
		return data.entityHealthHud;
	}

	public void toggleEntityHealthHud() {
		data.entityHealthHud = !data.entityHealthHud;
		save();
	}

	public boolean isReconnectButtonEnabled() {
		return data.reconnectButton;
	}

	public void toggleReconnectButton() {
		data.reconnectButton = !data.reconnectButton;
		save();
	}

	public boolean isArmorWarningEnabled() {
		return data.armorWarning;
	}

	public void toggleArmorWarning() {
		data.armorWarning = !data.armorWarning;
		save();
	}

	public boolean isTotemWarningEnabled() {
		return data.totemWarning;
	}

	public void toggleTotemWarning() {
		data.totemWarning = !data.totemWarning;
		save();
	}

	public boolean isToolWarningEnabled() {
		return data.toolWarning;
	}

	public void toggleToolWarning() {
		data.toolWarning = !data.toolWarning;
		save();
	}

	public boolean isShowMouseTweaksStatus() {
		return data.showMouseTweaksStatus;
	}

	public void toggleShowMouseTweaksStatus() {
		data.showMouseTweaksStatus = !data.showMouseTweaksStatus;
		save();
	}

	public boolean isShowShulkerPreviewStatus() {
		return data.showShulkerPreviewStatus;
	}

	public void toggleShowShulkerPreviewStatus() {
		data.showShulkerPreviewStatus = !data.showShulkerPreviewStatus;
		save();
	}

	public boolean isShowZoomStatus() {
		return data.showZoomStatus;
	}

	public void toggleShowZoomStatus() {
		data.showZoomStatus = !data.showZoomStatus;
		save();
	}

	public boolean isShowFpsStatus() {
		return data.showFpsStatus;
	}

	public void toggleShowFpsStatus() {
		data.showFpsStatus = !data.showFpsStatus;
		save();
	}

	public boolean isShowArmorStatus() {
		return data.showArmorStatus;
	}

	public void toggleShowArmorStatus() {
		data.showArmorStatus = !data.showArmorStatus;
		save();
	}

	public boolean isShowInfoStatus() {
		return data.showInfoStatus;
	}

	public void toggleShowInfoStatus() {
		data.showInfoStatus = !data.showInfoStatus;
		save();
	}

	public boolean isShowWarningsStatus() {
		return data.showWarningsStatus;
	}

	public void toggleShowWarningsStatus() {
		data.showWarningsStatus = !data.showWarningsStatus;
		save();
	}

	public boolean isShowFullbrightStatus() {
		return data.showFullbrightStatus;
	}

	public void toggleShowFullbrightStatus() {
		data.showFullbrightStatus = !data.showFullbrightStatus;
		save();
	}

	public int getAutoEatHungerThreshold() {
		return data.autoEatHungerThreshold;
	}

	/**
	 * For example, 6 → 10 → 14 → 18 → 6. A value outside the table, such as 12 typed into the
	 * file, moves to 6.
	 */
	public void cycleAutoEatHungerThreshold() {
		data.autoEatHungerThreshold = next(HUNGER_STEPS, data.autoEatHungerThreshold);
		save();
	}

	public int getArmorWarningThreshold() {
		return data.armorWarningThreshold;
	}

	public void cycleArmorWarningThreshold() {
		data.armorWarningThreshold = next(ARMOR_STEPS, data.armorWarningThreshold);
		save();
	}

	public int getTotemWarningThreshold() {
		return data.totemWarningThreshold;
	}

	public void cycleTotemWarningThreshold() {
		data.totemWarningThreshold = next(TOTEM_STEPS, data.totemWarningThreshold);
		save();
	}

	public int getToolWarningThreshold() {
		return data.toolWarningThreshold;
	}

	public void cycleToolWarningThreshold() {
		data.toolWarningThreshold = next(TOOL_STEPS, data.toolWarningThreshold);
		save();
	}

	public double getZoomFactor() {
		return data.zoomFactor;
	}

	/**
	 * The factor is stored exactly as given; clamping, if any, is up to the caller.
	 */
	public void setZoomFactor(double factor) {
		data.zoomFactor = factor;
		save();
	}

	public void resetZoomFactor() {
		setZoomFactor(DEFAULT_ZOOM_FACTOR);
	}

	/**
	 * Resolved on each call against the Fabric config directory.
	 */
	private static Path file() {
		return FabricLoader.getInstance().getConfigDir().resolve("tomi-client-pack.json");
	}

	/**
	 * Returns the entry after the first match, wrapping at the end. For example, ARMOR_STEPS with
	 * 50 matches index 3, and (3 + 1) % 4 = 0 gives 10. A value that matches no entry also returns
	 * steps[0].
	 */
	private static int next(int[] steps, int value) {
		for (int i = 0; i < steps.length; i++) {
			if (steps[i] == value) {
				return steps[(i + 1) % steps.length];
			}
		}
		return steps[0];
	}

	/**
	 * The fields are boxed so a stored entry can leave any of them out. A missing field arrives as
	 * null for HudElementSettings.load to handle.
	 */
	public record HudElementData(Float x, Float y, Float scale, Float opacity, Boolean background, Integer color) {}

	/**
	 * The field names are the JSON keys. A key absent from the file keeps its initialiser value
	 * here, which the tests rely on.
	 */
	private static final class Data {
		boolean autoTotem, mouseTweaks = true, shulkerPreview = true;
		boolean zoom = true, smoothZoom = true, zoomScroll = true, resetZoomOnRelease = true;
		double zoomFactor = DEFAULT_ZOOM_FACTOR;
		boolean fullbright, chatTimestamps = true, autoAttack, autoEat;
		int autoEatHungerThreshold = 14;
		boolean fpsCounter = true, statusHud = true, armorHud = true, infoHud = true, warnings = true;
		boolean effectsHud = true, effectsHorizontal, heldItemHud = true, entityHealthHud = true, reconnectButton = true;
		boolean armorWarning = true, totemWarning = true, toolWarning = true;
		int armorWarningThreshold = 20, totemWarningThreshold = 1, toolWarningThreshold = 10;
		boolean showMouseTweaksStatus = true, showShulkerPreviewStatus = true, showZoomStatus = true, showFpsStatus = true;
		boolean showArmorStatus = true, showInfoStatus = true, showWarningsStatus = true, showFullbrightStatus = true;
		/**
		 * Null until the first save, and null whenever a loaded file has no "hud" key. initialize
		 * checks for that before indexing.
		 */
		Map<HudElementType, HudElementData> hud;
	}
}
