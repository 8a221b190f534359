// Stand-in for Minecraft's status effects.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

/**
 * Only three of Minecraft's effects are defined.
 */
public final class MobEffects {
	public static final Holder<MobEffect> SPEED = Holder.direct(new MobEffect("effect.minecraft.speed", 0xFF33EBFF));
	public static final Holder<MobEffect> NIGHT_VISION = Holder.direct(new MobEffect("effect.minecraft.night_vision", 0xFFC2FF66));
	public static final Holder<MobEffect> REGENERATION = Holder.direct(new MobEffect("effect.minecraft.regeneration", 0xFFCD5CAB));

	private MobEffects() {
	}
}
