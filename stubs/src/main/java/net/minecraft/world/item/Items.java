// Stand-in for Minecraft's items: the ones the mod names, plus a safe food, a sword and a helmet.
package net.minecraft.world.item;

import net.minecraft.world.food.FoodProperties;

public final class Items {
	public static final Item TOTEM_OF_UNDYING = new Item("totem_of_undying", 0, null);
	public static final Item POISONOUS_POTATO = new Item("poisonous_potato", 0, new FoodProperties(2));
	public static final Item SPIDER_EYE = new Item("spider_eye", 0, new FoodProperties(2));
	public static final Item PUFFERFISH = new Item("pufferfish", 0, new FoodProperties(1));
	public static final Item ROTTEN_FLESH = new Item("rotten_flesh", 0, new FoodProperties(4));
	public static final Item SUSPICIOUS_STEW = new Item("suspicious_stew", 0, new FoodProperties(6));
	public static final Item BREAD = new Item("bread", 0, new FoodProperties(5));
	public static final Item DIAMOND_SWORD = new Item("diamond_sword", 1561, null);
	public static final Item IRON_HELMET = new Item("iron_helmet", 165, null);

	private Items() {
	}
}
