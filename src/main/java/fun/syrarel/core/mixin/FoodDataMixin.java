package fun.syrarel.core.mixin;

import fun.syrarel.core.nutrition.BlockEating;

import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks both {@link FoodData#eat} overloads — {@code eat(FoodProperties)} and {@code eat(int, float)} —
 * and reports the eaten hunger value to {@link BlockEating#onEat}.
 */
@Mixin(FoodData.class)
public abstract class FoodDataMixin {

    /**
     * Injected at HEAD, so onEat receives the hunger value before FoodData changes anything.
     */
    @Inject(method = "eat(Lnet/minecraft/world/food/FoodProperties;)V", at = @At("HEAD"))
    private void argoncore$eatProperties(FoodProperties food, CallbackInfo ci) {
        BlockEating.onEat(food.nutrition()); // nutrition() = the food's hunger-point value
    }

    @Inject(method = "eat(IF)V", at = @At("HEAD"))
    private void argoncore$eatValues(int nutrition, float saturation, CallbackInfo ci) {
        // Raw hunger points, the same unit as FoodProperties.nutrition() in the other overload.
        BlockEating.onEat(nutrition);
    }
}
