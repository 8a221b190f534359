// Stand-in for Minecraft's connect screen: joins the server at once, with no network.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.Component;

public class ConnectScreen extends Screen {
	private ConnectScreen() {
		super(Component.translatable("connect.connecting"));
	}

	public static void startConnecting(Screen parent, Minecraft minecraft, ServerAddress address, ServerData data, boolean quickPlay, Object transferState) {
		System.out.println("connect " + address.host() + ":" + address.port());
		// This joins at once, while Minecraft shows this screen as it connects.
		minecraft.joinWorld(data);
		minecraft.gui.setScreen(null);
	}
}
