// Stand-in for Minecraft's frame timing; the stand-in game renders whole ticks.
package net.minecraft.client;

public final class DeltaTracker {
	public static final DeltaTracker ONE = new DeltaTracker();
}
