// Stand-in for Minecraft's active effect: its effect, the ticks left and the amplifier (level - 1).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
	private final Holder<MobEffect> effect;
	private final int amplifier;
	private int duration;

	public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
		this.effect = effect;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	public Holder<MobEffect> getEffect() {
		return this.effect;
	}

	public int getDuration() {
		return this.duration;
	}

	public int getAmplifier() {
		return this.amplifier;
	}

	/** Counts one tick down; false once it has run out. */
	public boolean tick() {
		return --this.duration > 0;
	}
}
