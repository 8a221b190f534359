// Stand-in for the Minecraft client: holds the game's state, runs ticks and frames, and starts the
// client entrypoints of the mods that the loader stand-in found.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.DisconnectedScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.HitResult;

public final class Minecraft {
	private static Minecraft instance;

	public final Options options = new Options();
	public final Font font = new Font();
	public final Gui gui = new Gui(this);
	public final MouseHandler mouseHandler = new MouseHandler(this);
	public final GameRenderer gameRenderer = new GameRenderer(this);
	private final Window window = new Window();
	private final LanguageManager languageManager = new LanguageManager(this.options.languageCode);
	private final Queue<Runnable> tasks = new ArrayDeque<>();
	public LocalPlayer player;
	public ClientLevel level;
	public MultiPlayerGameMode gameMode;
	public HitResult hitResult;
	private ServerData currentServer;
	private ClientPacketListener connection;
	private int ticks;
	private int framesThisSecond;
	private int fps;

	private Minecraft() {
	}

	/** Builds the game in a world with no server, then starts each mod's client entrypoint once. */
	public static Minecraft start() {
		instance = new Minecraft();
		Language.load(instance.languageManager.getSelected());
		// Here a world is joined before the mods start. Fabric runs client entrypoints during
		// Minecraft's startup, before any world exists.
		instance.joinWorld(null);
		FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
		return instance;
	}

	public static Minecraft getInstance() {
		return instance;
	}

	public void joinWorld(ServerData server) {
		this.currentServer = server;
		this.level = new ClientLevel();
		this.player = new LocalPlayer();
		this.connection = new ClientPacketListener(this.player);
		this.gameMode = new MultiPlayerGameMode(this);
		this.hitResult = null;
	}

	public void disconnect() {
		this.currentServer = null;
		this.level = null;
		this.player = null;
		this.connection = null;
		this.gameMode = null;
		this.hitResult = null;
		this.gui.setScreen(new DisconnectedScreen(null, Component.translatable("disconnect.lost"), Component.translatable("disconnect.closed")));
	}

	public ServerData getCurrentServer() {
		return this.currentServer;
	}

	public ClientPacketListener getConnection() {
		return this.connection;
	}

	public Window getWindow() {
		return this.window;
	}

	/** The frames drawn in the last 20 ticks. */
	public int getFps() {
		return this.fps;
	}

	public LanguageManager getLanguageManager() {
		return this.languageManager;
	}

	public CompletableFuture<Void> reloadResourcePacks() {
		// The language loads before this returns and the future comes back already complete.
		// Minecraft reloads resources in the background and completes it later.
		Language.load(this.languageManager.getSelected());
		return CompletableFuture.completedFuture(null);
	}

	public void execute(Runnable task) {
		this.tasks.add(task);
	}

	public void runTasks() {
		while (!this.tasks.isEmpty()) {
			this.tasks.poll().run();
		}
	}

	public void tick() {
		runTasks();
		if (this.level != null) {
			this.level.tick();
			this.player.tick();
		}
		if (++this.ticks % 20 == 0) {
			this.fps = this.framesThisSecond;
			this.framesThisSecond = 0;
		}
		ClientTickEvents.END_CLIENT_TICK.invoke(listener -> listener.onEndTick(this));
	}

	public void render() {
		this.framesThisSecond++;
		this.gameRenderer.render();
	}
}
