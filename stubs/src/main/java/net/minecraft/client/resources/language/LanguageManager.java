// Stand-in for Minecraft's language manager: the language that the next resource reload loads.
package net.minecraft.client.resources.language;

public final class LanguageManager {
	private String selected;

	public LanguageManager(String selected) {
		this.selected = selected;
	}

	public String getSelected() {
		return this.selected;
	}

	public void setSelected(String code) {
		this.selected = code;
	}
}
