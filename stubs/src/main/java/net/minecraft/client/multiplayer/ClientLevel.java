// Stand-in for Minecraft's client world: its time of day and the mobs in it.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;

public class ClientLevel {
	public final List<LivingEntity> mobs = new ArrayList<>();
	private long dayTime;

	public long getDayTime() {
		return this.dayTime;
	}

	/** As the game's time command does. */
	public void setDayTime(long dayTime) {
		this.dayTime = dayTime;
	}

	public void tick() {
		this.dayTime++;
		this.mobs.removeIf(mob -> !mob.isAlive());
	}
}
