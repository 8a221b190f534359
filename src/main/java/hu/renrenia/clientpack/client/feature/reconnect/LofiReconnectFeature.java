/*
 * Adds a reconnect button to the disconnected screen. Each end tick copies the current server
 * entry and its address into static fields, so both survive after the connection ends. When a
 * DisconnectedScreen finishes initializing and the config allows it, a button in the bottom-right
 * corner opens a new connection to that remembered server.
 */
package hu.renrenia.clientpack.client.feature.reconnect;

import hu.renrenia.clientpack.client.config.LofiConfig;
import hu.renrenia.clientpack.client.mixin.ScreenAccessor;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.DisconnectedScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.Component;

public final class LofiReconnectFeature {
    /**
     * Holds the most recent non-null server; this class never clears it.
     */
    private static ServerData lastServer;
    private static String lastAddress;

    private LofiReconnectFeature() {
    }

    public static void initialize() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            ServerData currentServer = client.getCurrentServer();
            if (currentServer != null) {
                lastServer = currentServer;
                lastAddress = currentServer.ip;
            }
        });

        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            if (!LofiConfig.get().isReconnectButtonEnabled()
                    || !(screen instanceof DisconnectedScreen)
                    || lastServer == null
                    || lastAddress == null
                    || lastAddress.isBlank()) {
                return;
            }

            ((ScreenAccessor) screen).lofi$addRenderableWidget(
                    Button.builder(
                            Component.translatable("screen.tomi-client-pack.reconnect"),
                            button -> reconnect(client, screen)
                    ).bounds(scaledWidth - 132, scaledHeight - 28, 124, 20).build()
            );
        });
    }

    private static void reconnect(Minecraft client, Screen screen) {
        // The same checks are repeated on click because the fields may change after the screen was
        // built.
        if (lastServer == null || lastAddress == null || lastAddress.isBlank()) {
            return;
        }

        // The stored address is parsed again on every click, and the disconnected screen is passed
        // as the screen to return to.
        ConnectScreen.startConnecting(
                screen,
                client,
                ServerAddress.parseString(lastAddress),
                lastServer,
                false,
                null
        );
    }
}
