// Stand-in for Minecraft's connection: knows the local player's tab-list entry.
package net.minecraft.client.multiplayer;

import java.util.UUID;

import net.minecraft.client.player.LocalPlayer;

public class ClientPacketListener {
	private final UUID playerId;
	private final PlayerInfo playerInfo = new PlayerInfo();

	public ClientPacketListener(LocalPlayer player) {
		this.playerId = player.getUUID();
	}

	public PlayerInfo getPlayerInfo(UUID id) {
		return this.playerId.equals(id) ? this.playerInfo : null;
	}
}
