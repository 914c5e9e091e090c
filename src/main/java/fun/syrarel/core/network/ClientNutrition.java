package fun.syrarel.core.network;

import fun.syrarel.core.nutrition.Nutrient;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client-side store of the synced nutrition state and food definitions (read by the inventory panel/tooltip). */
public final class ClientNutrition {

    /**
     * Each update replaces the whole array or map instead of writing into it. The volatile
     * reference then lets the render thread see a complete value.
     */
    private static volatile float[] nutrients = new float[Nutrient.TOTAL];
    private static volatile boolean received;
    private static volatile Map<ResourceLocation, float[]> foods = Map.of();

    private ClientNutrition() {}

    /** Nutrition values in {@link Nutrient} ordinal order. */
    public static float[] nutrients() {
        // Returns the stored array itself, so callers must not write into it.
        return nutrients;
    }

    /** True once at least one nutrition payload has arrived (no panel is drawn before that). */
    public static boolean received() {
        return received;
    }

    /** Synced per-item nutrition, or null if the item has no food definition. */
    public static float[] food(ResourceLocation item) {
        return foods.get(item);
    }

    static void handle(NutritionPayload p, IPayloadContext ctx) {
        // Cloned so the stored state is not shared with the payload's array.
        nutrients = p.nutrients().clone();
        received = true;
    }

    static void handle(FoodDefsPayload p, IPayloadContext ctx) {
        // Map.copyOf gives an immutable snapshot and rejects null keys or values. The float arrays
        // inside are shared, not copied.
        foods = Map.copyOf(p.foods());
    }
}
