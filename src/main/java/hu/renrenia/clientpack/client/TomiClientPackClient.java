/*
 * Client entry point that Fabric runs once at startup; it sets up the config, access control, each
 * feature, the menu and bundled-mod handling by calling each one's initialize in a fixed order.
 */
package hu.renrenia.clientpack.client;

import hu.renrenia.clientpack.client.config.LofiConfig;
import hu.renrenia.clientpack.client.feature.automation.LofiAutomationFeature;
import hu.renrenia.clientpack.client.feature.autototem.AutoTotemFeature;
import hu.renrenia.clientpack.client.feature.hud.LofiHudFeature;
import hu.renrenia.clientpack.client.feature.reconnect.LofiReconnectFeature;
import hu.renrenia.clientpack.client.feature.zoom.LofiZoomFeature;
import hu.renrenia.clientpack.client.integration.BundledModsController;
import hu.renrenia.clientpack.client.menu.LofiMenuController;
import hu.renrenia.clientpack.client.security.LofiAccess;

import net.fabricmc.api.ClientModInitializer;

public final class TomiClientPackClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// Config is set up first, so every later initializer runs with it already in place.
		LofiConfig.initialize();
		LofiAccess.initialize();
		AutoTotemFeature.initialize();
		LofiMenuController.initialize();
		LofiZoomFeature.initialize();
		LofiHudFeature.initialize();
		LofiReconnectFeature.initialize();
		LofiAutomationFeature.initialize();
		BundledModsController.initialize();
	}
}
