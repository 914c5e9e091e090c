// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.item;

import java.util.*;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.*;
import net.minecraft.world.food.FoodProperties;

public final class Items {
    public static final Item AIR = register("air", null);
    public static final Item CAKE = register("cake", null);

    static {
        register("stick", null);
        food("bread", 5, 0.6F);
        food("apple", 4, 0.3F);
        food("carrot", 3, 0.6F);
        food("cooked_beef", 8, 0.8F);
        food("sweet_berries", 2, 0.1F);
        // Registered with canAlwaysEat false, unlike Minecraft's golden apple, which can always be
        // eaten.
        food("golden_apple", 4, 1.2F, MobEffects.REGENERATION, MobEffects.ABSORPTION);
    }

    public static Item register(String id, FoodProperties food) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.parse(id), new Item(food));
    }

    @SafeVarargs
    public static Item food(String id, int nutrition, float saturation, Holder<MobEffect>... effects) {
        List<FoodProperties.PossibleEffect> list = Stream.of(effects).map(e -> new FoodProperties.PossibleEffect(new MobEffectInstance(e), 1.0F)).toList();
        return register(id, new FoodProperties(nutrition, saturation, false, 1.6F, Optional.empty(), list));
    }
}
