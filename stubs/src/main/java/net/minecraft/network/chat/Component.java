// Stand-in for Minecraft's text component: literal or translatable text with appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;
import net.minecraft.util.FormattedCharSequence;

/**
 * Minecraft's Component is an interface; here one final class holds both literal and translatable
 * text.
 */
public final class Component {
	private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?s|%%");

	private final String text;
	private final String key;
	private final Object[] args;
	private final List<Component> siblings = new ArrayList<>();

	private Component(String text, String key, Object[] args) {
		this.text = text;
		this.key = key;
		this.args = args;
	}

	public static Component literal(String text) {
		return new Component(text, null, null);
	}

	public static Component translatable(String key, Object... args) {
		return new Component(null, key, args);
	}

	public static Component empty() {
		return literal("");
	}

	public Component append(Component sibling) {
		this.siblings.add(sibling);
		return this;
	}

	/** The plain renderer prints no styles. */
	public Component withStyle(ChatFormatting style) {
		return this;
	}

	/** %s takes the next argument, %n$s the n-th, %% is a percent sign; an argument that is a Component is resolved too. */
	public String getString() {
		StringBuilder out = new StringBuilder();
		if (this.key == null) {
			out.append(this.text);
		} else {
			Matcher matcher = ARGUMENT.matcher(Language.getOrDefault(this.key));
			int next = 0;
			while (matcher.find()) {
				if (matcher.group().equals("%%")) {
					matcher.appendReplacement(out, "%");
					continue;
				}
				int index = matcher.group(1) == null ? next++ : Integer.parseInt(matcher.group(1)) - 1;
				Object arg = index < this.args.length ? this.args[index] : "";
				matcher.appendReplacement(out, Matcher.quoteReplacement(arg instanceof Component component ? component.getString() : String.valueOf(arg)));
			}
			matcher.appendTail(out);
		}
		this.siblings.forEach(sibling -> out.append(sibling.getString()));
		return out.toString();
	}

	/**
	 * Gives the plain string, with no styles or bidirectional reordering, unlike Minecraft.
	 */
	public FormattedCharSequence getVisualOrderText() {
		return new FormattedCharSequence(getString());
	}

	@Override
	public String toString() {
		return getString();
	}
}
