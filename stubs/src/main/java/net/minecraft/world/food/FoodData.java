// Stand-in for Minecraft's hunger: a food level from 0 to 20.
package net.minecraft.world.food;

public class FoodData {
	private int foodLevel = 20;

	public int getFoodLevel() {
		return this.foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = Math.max(0, Math.min(20, foodLevel));
	}

	public void eat(int nutrition) {
		setFoodLevel(this.foodLevel + nutrition);
	}
}
