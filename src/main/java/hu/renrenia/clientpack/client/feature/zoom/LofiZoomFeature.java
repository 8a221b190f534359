package hu.renrenia.clientpack.client.feature.zoom;

import hu.renrenia.clientpack.client.config.LofiConfig;
import hu.renrenia.clientpack.client.menu.LofiMenuController;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;

/**
 * Narrows the field of view while the zoom key is held. The wheel changes the factor in use while
 * zooming; the stored factor only changes through cycleZoomFactor and the reset key.
 */
public final class LofiZoomFeature {
	private static final double[] ZOOM_FACTORS = {2.0, 3.0, 4.0, 6.0, 8.0};
	private static final double MIN_FACTOR = 1.5;
	private static final double MAX_FACTOR = 16.0;
	private static final double SCROLL_STEP = 0.5;

	private static double storedFactor;
	private static double factorInUse;
	private static double smoothFactor = 1.0;
	private static boolean wasZooming;

	private LofiZoomFeature() {
	}

	public static void initialize() {
		ClientTickEvents.END_CLIENT_TICK.register(LofiZoomFeature::tick);
	}

	/**
	 * Steps the stored factor to the next one in the list, wrapping to the first, and saves it.
	 */
	public static void cycleZoomFactor() {
		LofiConfig config = LofiConfig.get();
		double next = ZOOM_FACTORS[0];
		for (double factor : ZOOM_FACTORS) {
			if (factor > config.getZoomFactor() + 1.0E-6) {
				next = factor;
				break;
			}
		}
		config.setZoomFactor(next);
	}

	/**
	 * Called with the field of view the game renders with. Smooth zoom eases per tick; otherwise
	 * the factor applies at once.
	 */
	public static float applyZoom(float fov) {
		double factor = LofiConfig.get().isSmoothZoomEnabled() ? smoothFactor : isZooming(Minecraft.getInstance()) ? factorInUse() : 1.0;
		return (float) (fov / factor);
	}

	/**
	 * Returns true when the wheel changed the zoom, so it does not reach the hotbar.
	 */
	public static boolean onScroll(double amount) {
		if (amount == 0.0 || !LofiConfig.get().isZoomScrollEnabled() || !isZooming(Minecraft.getInstance())) {
			return false;
		}
		factorInUse = Math.max(MIN_FACTOR, Math.min(MAX_FACTOR, factorInUse() + Math.signum(amount) * SCROLL_STEP));
		return true;
	}

	private static boolean isZooming(Minecraft client) {
		return LofiConfig.get().isZoomEnabled() && client.gui.screen() == null && LofiMenuController.isZoomKeyDown();
	}

	/**
	 * A change of the stored factor (cycle or reset key) replaces any factor the wheel set.
	 */
	private static double factorInUse() {
		double stored = LofiConfig.get().getZoomFactor();
		if (stored != storedFactor) {
			storedFactor = stored;
			factorInUse = stored;
		}
		return factorInUse;
	}

	private static void tick(Minecraft client) {
		boolean zooming = isZooming(client);
		if (wasZooming && !zooming && LofiConfig.get().isResetZoomOnRelease()) {
			factorInUse = LofiConfig.get().getZoomFactor();
		}
		wasZooming = zooming;
		// Halves the distance to the target each tick and snaps once it is close.
		double target = zooming ? factorInUse() : 1.0;
		smoothFactor += (target - smoothFactor) * 0.5;
		if (Math.abs(target - smoothFactor) < 0.01) {
			smoothFactor = target;
		}
	}
}
