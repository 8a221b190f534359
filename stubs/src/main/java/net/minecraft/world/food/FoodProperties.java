// Stand-in for Minecraft's food component: how much hunger it fills.
package net.minecraft.world.food;

public record FoodProperties(int nutrition) {
}
