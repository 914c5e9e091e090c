/*
 * Scales a player's maximum health by their average nutrition: healthModifier turns the average
 * into a multiplier, and apply writes the result as one transient additive max-health modifier
 * under a fixed id.
 */
package fun.syrarel.core.nutrition;

import fun.syrarel.core.ArgonCore;
import fun.syrarel.core.ArgonCoreConfig;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class NutritionHealth {
    public static final float DEFAULT_AVERAGE_NUTRITION = 0.4F;
    private static final ResourceLocation MODIFIER_ID = ArgonCore.id("nutrition_health");

    private NutritionHealth() {
    }

    /**
     * Below the default, maps linearly from minHealth at 0 to defaultHealth; at or above it, maps
     * up to maxHealth at 0.95 and clamps there. Example: 0.2 lands halfway between minHealth and
     * defaultHealth.
     */
    public static float healthModifier(float averageNutrition) {
        return averageNutrition < DEFAULT_AVERAGE_NUTRITION
                ? Mth.map(averageNutrition, 0.0F, DEFAULT_AVERAGE_NUTRITION, ArgonCoreConfig.minHealth(),
                ArgonCoreConfig.defaultHealth())
                : Mth.clampedMap(averageNutrition, DEFAULT_AVERAGE_NUTRITION, 0.95F, ArgonCoreConfig.defaultHealth(),
                ArgonCoreConfig.maxHealth());
    }

    public static boolean apply(ServerPlayer player, NutritionData data) {
        AttributeInstance attribute = player.getAttribute(Attributes.MAX_HEALTH);
        if (attribute == null) {
            return false;
        }

        double baseValue = attribute.getBaseValue();
        // Round to whole hearts (multiples of 2), keeping at least one heart
        double targetValue = Math.max(2.0D, Math.round(baseValue * healthModifier(data.getAverageNutrition()) / 2.0D) * 2L);
        // Stored as an offset from the base value, e.g. base 20 with multiplier 1.3 gives target
        // 26 and amount 6.
        double modifierAmount = targetValue - baseValue;
        AttributeModifier existing = attribute.getModifier(MODIFIER_ID);

        // Returns true only when the modifier actually changes.
        if (existing != null && existing.amount() == modifierAmount) {
            return false;
        }

        attribute.addOrUpdateTransientModifier(new AttributeModifier(MODIFIER_ID, modifierAmount,
                AttributeModifier.Operation.ADD_VALUE));
        // Keeps current health within a lowered maximum.
        if (player.getHealth() > player.getMaxHealth()) {
            player.setHealth(player.getMaxHealth());
        }
        return true;
    }
}
