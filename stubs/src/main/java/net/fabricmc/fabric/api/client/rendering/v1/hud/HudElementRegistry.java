// Stand-in for Fabric API's HUD element registry: the stand-in Gui draws ELEMENTS in order, then the chat.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
	public static final Map<Identifier, HudElement> ELEMENTS = new LinkedHashMap<>();

	private HudElementRegistry() {
	}

	public static void attachElementBefore(Identifier beforeThis, Identifier identifier, HudElement element) {
		ELEMENTS.put(identifier, element);
	}
}
