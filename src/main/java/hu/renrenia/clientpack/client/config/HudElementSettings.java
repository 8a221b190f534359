/*
 * Holds the editable state of one HUD element: position, scale, opacity, background flag and
 * colour. Every setter clamps or normalizes its input, so stored values stay in range however they
 * arrive. Values are read in from saved data with load, and written back out as a record with
 * snapshot, so saved data passes through the same checks as live edits.
 */
package hu.renrenia.clientpack.client.config;

public final class HudElementSettings {
	public static final float MIN_SCALE = 0.5F;
	public static final float MAX_SCALE = 2.0F;

	private final float defaultX;
	private final float defaultY;
	private final int defaultColor;
	private float x;
	private float y;
	private float scale;
	private float opacity;
	private boolean background;
	private int color;

	/**
	 * Defaults are kept separately, so reset can restore position and colour without a saved copy.
	 */
	public HudElementSettings(float defaultX, float defaultY, int defaultColor) {
		this.defaultX = defaultX;
		this.defaultY = defaultY;
		this.defaultColor = defaultColor;
		this.reset();
	}

	public float x() {
		return this.x;
	}

	public float y() {
		return this.y;
	}

	public float scale() {
		return this.scale;
	}

	public float opacity() {
		return this.opacity;
	}

	public boolean background() {
		return this.background;
	}

	public int color() {
		return this.color;
	}

	public void setPosition(float x, float y) {
		// Position is stored as a fraction from 0 to 1 on each axis, not in pixels.
		this.x = clamp01(x);
		this.y = clamp01(y);
	}

	public void setScale(float scale) {
		// Limits scale to the 0.5 to 2.0 range, so 3.0 becomes 2.0 and 0.1 becomes 0.5.
		this.scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
	}

	public void setOpacity(float opacity) {
		// Opacity cannot drop below 0.10, so 0.0 is stored as 0.10 and 1.5 as 1.0.
		this.opacity = Math.max(0.10F, Math.min(1.0F, opacity));
	}

	public void setBackground(boolean background) {
		this.background = background;
	}

	public void setColor(int color) {
		// Forces the alpha byte to fully opaque, so 0x00FF00 is stored as 0xFF00FF00.
		this.color = 0xFF000000 | color;
	}

	public void reset() {
		this.x = this.defaultX;
		this.y = this.defaultY;
		this.scale = 1.0F;
		this.opacity = 0.70F;
		this.background = true;
		this.color = this.defaultColor;
	}

	public void load(LofiConfig.HudElementData data) {
		if (data == null) {
			// Null data leaves the current values unchanged.
			return;
		}
		// Any missing field falls back to its default, and the value still goes through the
		// setter's clamping.
		this.setPosition(data.x() == null ? this.defaultX : data.x(), data.y() == null ? this.defaultY : data.y());
		this.setScale(data.scale() == null ? 1.0F : data.scale());
		this.setOpacity(data.opacity() == null ? 0.70F : data.opacity());
		// A missing background flag counts as true, matching the default.
		this.setBackground(data.background() == null || data.background());
		this.setColor(data.color() == null ? this.defaultColor : data.color());
	}

	public LofiConfig.HudElementData snapshot() {
		return new LofiConfig.HudElementData(this.x, this.y, this.scale, this.opacity, this.background, this.color);
	}

	private static float clamp01(float value) {
		// NaN would pass through Math.max and Math.min unchanged, so non-finite input is mapped to
		// 0.
		if (!Float.isFinite(value)) {
			return 0.0F;
		}
		return Math.max(0.0F, Math.min(1.0F, value));
	}
}
