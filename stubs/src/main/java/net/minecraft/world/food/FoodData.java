// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;

    public void eat(FoodProperties food) { add(food.nutrition()); }

    /**
     * Saturation is ignored here, while Minecraft also raises the saturation level.
     */
    public void eat(int nutrition, float saturationModifier) { add(nutrition); }

    private void add(int nutrition) { foodLevel = Math.min(foodLevel + nutrition, 20); }
}
