// Stand-in for Minecraft's chat: keeps the arrived lines and prints them each frame.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class ChatComponent {
	private final List<Component> messages = new ArrayList<>();

	public void addMessage(Component message) {
		this.messages.add(message);
	}

	public void extract() {
		this.messages.forEach(message -> System.out.println("chat \"" + message.getString() + "\""));
	}
}
