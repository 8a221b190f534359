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
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final double DEFAULT_ZOOM_FACTOR = 4.0;
	private static final int[] HUNGER_STEPS = {6, 10, 14, 18};
	private static final int[] ARMOR_STEPS = {10, 20, 30, 50};
	private static final int[] TOTEM_STEPS = {0, 1, 2, 3};
	private static final int[] TOOL_STEPS = {5, 10, 20, 30};
	private static final LofiConfig INSTANCE = new LofiConfig();

	private final Map<HudElementType, HudElementSettings> hud = new EnumMap<>(HudElementType.class);
	private Data d = new Data();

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
			loaded = Files.isRegularFile(file) ? GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8), Data.class) : null;
		} catch (IOException | RuntimeException ignored) {
		}
		INSTANCE.d = loaded == null ? new Data() : loaded;
		for (HudElementType type : HudElementType.values()) {
			INSTANCE.hud.get(type).reset();
			INSTANCE.hud.get(type).load(loaded == null || loaded.hud == null ? null : loaded.hud.get(type));
		}
		if (!Files.exists(file)) {
			INSTANCE.save();
		}
	}

	public void save() {
		d.hud = new EnumMap<>(HudElementType.class);
		hud.forEach((type, settings) -> d.hud.put(type, settings.snapshot()));
		try {
			Files.writeString(file(), GSON.toJson(d), StandardCharsets.UTF_8);
		} catch (IOException | RuntimeException ignored) {
		}
	}

	public HudElementSettings getHudSettings(HudElementType type) {
		return hud.get(type);
	}

	public boolean isAutoTotemEnabled() {
		return d.autoTotem;
	}

	public void toggleAutoTotem() {
		d.autoTotem = !d.autoTotem;
		save();
	}

	public boolean isMouseTweaksEnabled() {
		return d.mouseTweaks;
	}

	public void toggleMouseTweaks() {
		d.mouseTweaks = !d.mouseTweaks;
		save();
	}

	public boolean isShulkerPreviewEnabled() {
		return d.shulkerPreview;
	}

	public void toggleShulkerPreview() {
		d.shulkerPreview = !d.shulkerPreview;
		save();
	}

	public boolean isZoomEnabled() {
		return d.zoom;
	}

	public void toggleZoom() {
		d.zoom = !d.zoom;
		save();
	}

	public boolean isSmoothZoomEnabled() {
		return d.smoothZoom;
	}

	public void toggleSmoothZoom() {
		d.smoothZoom = !d.smoothZoom;
		save();
	}

	public boolean isZoomScrollEnabled() {
		return d.zoomScroll;
	}

	public void toggleZoomScroll() {
		d.zoomScroll = !d.zoomScroll;
		save();
	}

	public boolean isResetZoomOnRelease() {
		return d.resetZoomOnRelease;
	}

	public void toggleResetZoomOnRelease() {
		d.resetZoomOnRelease = !d.resetZoomOnRelease;
		save();
	}

	public boolean isFullbrightEnabled() {
		return d.fullbright;
	}

	public void toggleFullbright() {
		d.fullbright = !d.fullbright;
		save();
	}

	public boolean isChatTimestampsEnabled() {
		return d.chatTimestamps;
	}

	public void toggleChatTimestamps() {
		d.chatTimestamps = !d.chatTimestamps;
		save();
	}

	public boolean isAutoAttackEnabled() {
		return d.autoAttack;
	}

	public void toggleAutoAttack() {
		d.autoAttack = !d.autoAttack;
		save();
	}

	public boolean isAutoEatEnabled() {
		return d.autoEat;
	}

	public void toggleAutoEat() {
		d.autoEat = !d.autoEat;
		save();
	}

	public boolean isFpsCounterEnabled() {
		return d.fpsCounter;
	}

	public void toggleFpsCounter() {
		d.fpsCounter = !d.fpsCounter;
		save();
	}

	public boolean isStatusHudEnabled() {
		return d.statusHud;
	}

	public void toggleStatusHud() {
		d.statusHud = !d.statusHud;
		save();
	}

	public boolean isArmorHudEnabled() {
		return d.armorHud;
	}

	public void toggleArmorHud() {
		d.armorHud = !d.armorHud;
		save();
	}

	public boolean isInfoHudEnabled() {
		return d.infoHud;
	}

	public void toggleInfoHud() {
		d.infoHud = !d.infoHud;
		save();
	}

	public boolean isWarningsEnabled() {
		return d.warnings;
	}

	public void toggleWarnings() {
		d.warnings = !d.warnings;
		save();
	}

	public boolean isEffectsHudEnabled() {
		return d.effectsHud;
	}

	public void toggleEffectsHud() {
		d.effectsHud = !d.effectsHud;
		save();
	}

	public boolean isEffectsHorizontal() {
		return d.effectsHorizontal;
	}

	public void toggleEffectsHorizontal() {
		d.effectsHorizontal = !d.effectsHorizontal;
		save();
	}

	public boolean isHeldItemHudEnabled() {
		return d.heldItemHud;
	}

	public void toggleHeldItemHud() {
		d.heldItemHud = !d.heldItemHud;
		save();
	}

	public boolean isEntityHealthHudEnabled() {
		return d.entityHealthHud;
	}

	public void toggleEntityHealthHud() {
		d.entityHealthHud = !d.entityHealthHud;
		save();
	}

	public boolean isReconnectButtonEnabled() {
		return d.reconnectButton;
	}

	public void toggleReconnectButton() {
		d.reconnectButton = !d.reconnectButton;
		save();
	}

	public boolean isArmorWarningEnabled() {
		return d.armorWarning;
	}

	public void toggleArmorWarning() {
		d.armorWarning = !d.armorWarning;
		save();
	}

	public boolean isTotemWarningEnabled() {
		return d.totemWarning;
	}

	public void toggleTotemWarning() {
		d.totemWarning = !d.totemWarning;
		save();
	}

	public boolean isToolWarningEnabled() {
		return d.toolWarning;
	}

	public void toggleToolWarning() {
		d.toolWarning = !d.toolWarning;
		save();
	}

	public boolean isShowMouseTweaksStatus() {
		return d.showMouseTweaksStatus;
	}

	public void toggleShowMouseTweaksStatus() {
		d.showMouseTweaksStatus = !d.showMouseTweaksStatus;
		save();
	}

	public boolean isShowShulkerPreviewStatus() {
		return d.showShulkerPreviewStatus;
	}

	public void toggleShowShulkerPreviewStatus() {
		d.showShulkerPreviewStatus = !d.showShulkerPreviewStatus;
		save();
	}

	public boolean isShowZoomStatus() {
		return d.showZoomStatus;
	}

	public void toggleShowZoomStatus() {
		d.showZoomStatus = !d.showZoomStatus;
		save();
	}

	public boolean isShowFpsStatus() {
		return d.showFpsStatus;
	}

	public void toggleShowFpsStatus() {
		d.showFpsStatus = !d.showFpsStatus;
		save();
	}

	public boolean isShowArmorStatus() {
		return d.showArmorStatus;
	}

	public void toggleShowArmorStatus() {
		d.showArmorStatus = !d.showArmorStatus;
		save();
	}

	public boolean isShowInfoStatus() {
		return d.showInfoStatus;
	}

	public void toggleShowInfoStatus() {
		d.showInfoStatus = !d.showInfoStatus;
		save();
	}

	public boolean isShowWarningsStatus() {
		return d.showWarningsStatus;
	}

	public void toggleShowWarningsStatus() {
		d.showWarningsStatus = !d.showWarningsStatus;
		save();
	}

	public boolean isShowFullbrightStatus() {
		return d.showFullbrightStatus;
	}

	public void toggleShowFullbrightStatus() {
		d.showFullbrightStatus = !d.showFullbrightStatus;
		save();
	}

	public int getAutoEatHungerThreshold() {
		return d.autoEatHungerThreshold;
	}

	public void cycleAutoEatHungerThreshold() {
		d.autoEatHungerThreshold = next(HUNGER_STEPS, d.autoEatHungerThreshold);
		save();
	}

	public int getArmorWarningThreshold() {
		return d.armorWarningThreshold;
	}

	public void cycleArmorWarningThreshold() {
		d.armorWarningThreshold = next(ARMOR_STEPS, d.armorWarningThreshold);
		save();
	}

	public int getTotemWarningThreshold() {
		return d.totemWarningThreshold;
	}

	public void cycleTotemWarningThreshold() {
		d.totemWarningThreshold = next(TOTEM_STEPS, d.totemWarningThreshold);
		save();
	}

	public int getToolWarningThreshold() {
		return d.toolWarningThreshold;
	}

	public void cycleToolWarningThreshold() {
		d.toolWarningThreshold = next(TOOL_STEPS, d.toolWarningThreshold);
		save();
	}

	public double getZoomFactor() {
		return d.zoomFactor;
	}

	public void setZoomFactor(double factor) {
		d.zoomFactor = factor;
		save();
	}

	public void resetZoomFactor() {
		setZoomFactor(DEFAULT_ZOOM_FACTOR);
	}

	private static Path file() {
		return FabricLoader.getInstance().getConfigDir().resolve("tomi-client-pack.json");
	}

	private static int next(int[] steps, int value) {
		for (int i = 0; i < steps.length; i++) {
			if (steps[i] == value) {
				return steps[(i + 1) % steps.length];
			}
		}
		return steps[0];
	}

	public record HudElementData(Float x, Float y, Float scale, Float opacity, Boolean background, Integer color) {}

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
		Map<HudElementType, HudElementData> hud;
	}
}
