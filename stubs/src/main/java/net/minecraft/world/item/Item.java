// Stand-in for Minecraft 1.21.1's Item: an item with its default components.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.food.FoodProperties;

public class Item {
    private final DataComponentMap components = new DataComponentMap();

    public Item(FoodProperties food) {
        if (food != null) components.set(DataComponents.FOOD, food);
    }

    public DataComponentMap components() { return components; }
}
