// Stand-in for Minecraft's mouse handler: the wheel goes to the open screen, else the hotbar.
package net.minecraft.client;

public final class MouseHandler {
	private final Minecraft minecraft;
	public double x;
	public double y;

	MouseHandler(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public void onScroll(long window, double xOffset, double yOffset) {
		if (this.minecraft.gui.screen() != null) {
			this.minecraft.gui.screen().mouseScrolled(this.x, this.y, yOffset);
		} else if (this.minecraft.player != null && yOffset != 0) {
			int slot = this.minecraft.player.getInventory().getSelectedSlot();
			this.minecraft.player.getInventory().setSelectedSlot(Math.floorMod(slot - (int) Math.signum(yOffset), 9));
		}
	}
}
