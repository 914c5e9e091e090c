// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.item;

import net.minecraft.core.component.*;
import net.minecraft.world.food.FoodProperties;

public class Item {
    private final DataComponentMap components = new DataComponentMap();

    /**
     * Built from FoodProperties alone, where Minecraft's Item takes Item.Properties.
     */
    public Item(FoodProperties food) {
        if (food != null) components.set(DataComponents.FOOD, food);
    }

    public DataComponentMap components() { return components; }
}
