// Stand-in for Fabric API's event: listeners in registration order, fired by the stand-in game.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class Event<T> {
	private final List<T> listeners = new ArrayList<>();

	public void register(T listener) {
		this.listeners.add(listener);
	}

	public void invoke(Consumer<T> call) {
		List.copyOf(this.listeners).forEach(call);
	}
}
