// Stand-in for Minecraft's item data component kind.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
