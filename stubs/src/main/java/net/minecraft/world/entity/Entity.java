// Stand-in for Minecraft's entity: a position and an id.
package net.minecraft.world.entity;

import java.util.UUID;

public class Entity {
	private final UUID uuid = UUID.randomUUID();
	public double x;
	public double y = 64.0;
	public double z;

	public double getX() {
		return this.x;
	}

	public double getY() {
		return this.y;
	}

	public double getZ() {
		return this.z;
	}

	public UUID getUUID() {
		return this.uuid;
	}

	public boolean isAlive() {
		return true;
	}

	public boolean isInvisible() {
		return false;
	}

	public float getBbHeight() {
		// Same for every entity; Minecraft's varies by type.
		return 1.95F;
	}
}
