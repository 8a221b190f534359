// Stand-in for Minecraft's item kind: an id, its durability and its food value, if any.
package net.minecraft.world.item;

import net.minecraft.world.food.FoodProperties;

public record Item(String id, int maxDamage, FoodProperties food) {
}
