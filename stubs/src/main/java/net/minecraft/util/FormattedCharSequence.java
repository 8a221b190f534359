// Stand-in for Minecraft's laid-out text: the plain string the player reads.
package net.minecraft.util;

public record FormattedCharSequence(String text) {
}
