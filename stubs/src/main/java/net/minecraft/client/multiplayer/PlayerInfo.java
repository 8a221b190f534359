// Stand-in for Minecraft's tab-list entry: the player's latency.
package net.minecraft.client.multiplayer;

public class PlayerInfo {
	private int latency;

	public int getLatency() {
		return this.latency;
	}

	public void setLatency(int latency) {
		this.latency = latency;
	}
}
