// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.item;

import java.util.Set;
import net.minecraft.core.component.*;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);
    private final Item item;

    public ItemStack(Item item) { this.item = item; }

    public Item getItem() { return item; }

    /**
     * Only air is empty here, since there is no count, while Minecraft also checks the count.
     */
    public boolean isEmpty() { return item == Items.AIR; }

    public <T> T get(DataComponentType<T> type) { return item.components().get(type); }

    public boolean has(DataComponentType<?> type) { return item.components().has(type); }

    public boolean is(TagKey<Item> tag) { return tag.registry().tags.getOrDefault(tag.location(), Set.of()).contains(item); }

    public FoodProperties getFoodProperties(LivingEntity entity) { return get(DataComponents.FOOD); }
}
