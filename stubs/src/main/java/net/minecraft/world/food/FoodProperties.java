// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.food;

import java.util.*;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat, float eatSeconds,
                             Optional<ItemStack> usingConvertsTo, List<PossibleEffect> effects) {
    /**
     * effect() gives the stored instance, where Minecraft returns a copy.
     */
    public record PossibleEffect(MobEffectInstance effect, float probability) {}
}
