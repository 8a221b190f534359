// Stand-in for Minecraft's draw queue; every order prints at once.
package net.minecraft.client.renderer;

public class SubmitNodeCollector extends OrderedSubmitNodeCollector {
	public OrderedSubmitNodeCollector order(int order) {
		return this;
	}
}
