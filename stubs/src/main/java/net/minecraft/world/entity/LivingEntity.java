// Stand-in for Minecraft's living entity: a name and health.
package net.minecraft.world.entity;

public class LivingEntity extends Entity {
	private final String name;
	private float health;

	public LivingEntity(String name, float health) {
		this.name = name;
		this.health = health;
	}

	public float getHealth() {
		return this.health;
	}

	public void setHealth(float health) {
		// Not capped at max health, unlike Minecraft.
		this.health = Math.max(0.0F, health);
	}

	@Override
	public boolean isAlive() {
		return this.health > 0.0F;
	}

	@Override
	public String toString() {
		return this.name;
	}
}
