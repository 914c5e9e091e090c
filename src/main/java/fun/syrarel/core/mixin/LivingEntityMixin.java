package fun.syrarel.core.mixin;

import fun.syrarel.core.nutrition.FoodEffects;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Brackets {@code completeUsingItem}: on the server, {@link FoodEffects#beginEating} is called at its start
 * when the item in use is a modded food; {@link FoodEffects#endEating} is always called when it returns.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {

    /**
     * Read at HEAD, while it still holds the item whose use is being completed.
     */
    @Shadow protected ItemStack useItem;

    @Inject(method = "completeUsingItem", at = @At("HEAD"))
    private void argoncore$beginFood(CallbackInfo ci) {
        // Only the server opens the bracket, and only for modded food. Client-side calls never
        // begin it.
        if (!((LivingEntity) (Object) this).level().isClientSide() && FoodEffects.isModdedFood(useItem)) {
            FoodEffects.beginEating();
        }
    }

    /**
     * Runs on every return, client or server, modded or not. endEating must therefore tolerate
     * being called with no matching beginEating.
     */
    @Inject(method = "completeUsingItem", at = @At("RETURN"))
    private void argoncore$endFood(CallbackInfo ci) {
        FoodEffects.endEating();
    }
}
