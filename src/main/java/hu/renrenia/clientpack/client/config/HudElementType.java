/*
 * Lists the HUD elements that have settings, each paired with the translation key for its display
 * name, and lets callers step through them in declaration order.
 */
package hu.renrenia.clientpack.client.config;

public enum HudElementType {
	FPS("screen.tomi-client-pack.hud.element.fps"),
	STATUS("screen.tomi-client-pack.hud.element.status"),
	ARMOR("screen.tomi-client-pack.hud.element.armor"),
	INFO("screen.tomi-client-pack.hud.element.info"),
	WARNINGS("screen.tomi-client-pack.hud.element.warnings"),
	EFFECTS("screen.tomi-client-pack.hud.element.effects"),
	HELD_ITEM("screen.tomi-client-pack.hud.element.held_item");

	private final String translationKey;

	HudElementType(String translationKey) {
		this.translationKey = translationKey;
	}

	public String translationKey() {
		return this.translationKey;
	}

	public HudElementType next() {
		HudElementType[] values = values();
		// The modulo wraps the last constant back to the first, so HELD_ITEM.next() returns FPS.
		return values[(this.ordinal() + 1) % values.length];
	}
}
