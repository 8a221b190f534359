// Stand-in for Minecraft's namespaced identifier.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
	public static Identifier fromNamespaceAndPath(String namespace, String path) {
		// Does no character check, unlike Minecraft, which throws on an invalid identifier.
		return new Identifier(namespace, path);
	}

	@Override
	public String toString() {
		return this.namespace + ":" + this.path;
	}
}
