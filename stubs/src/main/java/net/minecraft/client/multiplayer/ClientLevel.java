// Stand-in for Minecraft's client world: its game time and the mobs in it.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;

public class ClientLevel {
	public final List<LivingEntity> mobs = new ArrayList<>();
	private long gameTime;

	public long getGameTime() {
		return this.gameTime;
	}

	public void tick() {
		this.gameTime++;
		this.mobs.removeIf(mob -> !mob.isAlive());
	}
}
