// Stand-in for Minecraft's start: builds the game with the mods loaded, then reads the player's
// input and the world's events from standard input, one command a line (see README.md).
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.EntityHitResult;

public final class Main {
	private Main() {
	}

	/**
	 * Minecraft's main parses launch arguments and runs a window loop. This one ignores args and
	 * is driven only by lines on standard input.
	 */
	public static void main(String[] args) throws IOException {
		Minecraft.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
			System.out.println("> " + line);
			try {
				command(line.trim());
			} catch (RuntimeException | ReflectiveOperationException exception) {
				System.out.println("error: " + exception);
			}
		}
	}

	/** Runs one console command, then the tasks it handed to the game thread. */
	public static void command(String line) throws ReflectiveOperationException {
		Minecraft mc = Minecraft.getInstance();
		String[] a = line.split("\\s+");
		switch (a[0]) {
			case "tick" -> {
				for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) {
					mc.tick();
				}
			}
			case "key", "hold" -> {
				int code = InputConstants.keyCode(a[1]);
				KeyMapping.set(code, true);
				KeyMapping.click(code);
				if (mc.gui.screen() != null) {
					mc.gui.screen().keyPressed(code);
				}
				if (a[0].equals("key")) {
					KeyMapping.set(code, false);
				}
			}
			case "release" -> KeyMapping.set(InputConstants.keyCode(a[1]), false);
			case "bind" -> {
				for (KeyMapping mapping : mc.options.keyMappings) {
					if (mapping.getName().equals("key.tomi-client-pack." + a[1])) {
						mapping.setKey(InputConstants.keyCode(a[2]));
					}
				}
			}
			case "click", "drag" -> {
				Screen screen = mc.gui.screen();
				double x = Double.parseDouble(a[1]);
				double y = Double.parseDouble(a[2]);
				double x2 = a.length > 4 ? Double.parseDouble(a[3]) : x;
				double y2 = a.length > 4 ? Double.parseDouble(a[4]) : y;
				mc.mouseHandler.x = x2;
				mc.mouseHandler.y = y2;
				if (screen != null) {
					screen.mouseClicked(x, y, 0);
					if (a.length > 4) {
						screen.mouseDragged(x2, y2, 0, x2 - x, y2 - y);
					}
					screen.mouseReleased(x2, y2, 0);
				}
			}
			case "scroll" -> {
				if (a.length > 3) {
					mc.mouseHandler.x = Double.parseDouble(a[2]);
					mc.mouseHandler.y = Double.parseDouble(a[3]);
				}
				mc.mouseHandler.onScroll(0L, 0.0, Double.parseDouble(a[1]));
			}
			case "render" -> mc.render();
			case "join" -> ConnectScreen.startConnecting(mc.gui.screen(), mc, ServerAddress.parseString(a[1]), new ServerData(a[1], a[1]), false, null);
			case "disconnect" -> mc.disconnect();
			case "chat" -> mc.gui.getChat().addMessage(Component.literal(line.substring(4).trim()));
			case "give" -> {
				int slot = switch (a[1]) {
					case "feet" -> 36;
					case "legs" -> 37;
					case "chest" -> 38;
					case "head" -> 39;
					case "offhand" -> 40;
					default -> Integer.parseInt(a[1]);
				};
				Item item = (Item) Items.class.getField(a[2].toUpperCase()).get(null);
				mc.player.getInventory().setItem(slot, new ItemStack(item, a.length > 3 ? Integer.parseInt(a[3]) : 1, a.length > 4 ? Integer.parseInt(a[4]) : 0));
			}
			case "select" -> mc.player.getInventory().setSelectedSlot(Integer.parseInt(a[1]));
			case "food" -> mc.player.getFoodData().setFoodLevel(Integer.parseInt(a[1]));
			case "effect" -> {
				@SuppressWarnings("unchecked")
				Holder<MobEffect> effect = (Holder<MobEffect>) MobEffects.class.getField(a[1].toUpperCase()).get(null);
				mc.player.addEffect(new MobEffectInstance(effect, Integer.parseInt(a[2]) * 20, Integer.parseInt(a[3]) - 1));
			}
			case "move" -> {
				mc.player.x = Double.parseDouble(a[1]);
				mc.player.z = Double.parseDouble(a[2]);
			}
			case "time" -> mc.level.setDayTime(Long.parseLong(a[1]));
			case "ping" -> mc.getConnection().getPlayerInfo(mc.player.getUUID()).setLatency(Integer.parseInt(a[1]));
			case "mob" -> {
				LivingEntity mob = new LivingEntity("zombie", Float.parseFloat(a[1]));
				mob.x = mc.player.getX();
				mob.z = mc.player.getZ() + 3.0;
				mc.level.mobs.add(mob);
				mc.hitResult = new EntityHitResult(mob);
			}
			case "pop" -> {
				ItemStack offhand = mc.player.getOffhandItem();
				if (offhand.is(Items.TOTEM_OF_UNDYING)) {
					ItemStack used = offhand.copy();
					offhand.shrink(1);
					mc.gameRenderer.displayItemActivation(used);
				}
			}
			case "" -> {
			}
			default -> System.out.println("unknown command " + a[0]);
		}
		mc.runTasks();
	}
}
