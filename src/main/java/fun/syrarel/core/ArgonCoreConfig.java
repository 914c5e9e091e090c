/*
 * Builds one ModConfigSpec in a static block with six nutrition-tuning values and exposes each
 * value through a static getter. Every getter checks SPEC.isLoaded() and falls back to the builder
 * default until the config file has loaded. Callers can therefore read values at any time, for
 * example on the client or during startup, without hitting an unloaded value. The double-valued
 * entries are narrowed to float on the way out.
 */
package fun.syrarel.core;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Nutrition tuning. TFC defaults in the comments. */
public final class ArgonCoreConfig {

    /**
     * Handed to registerConfig as the SERVER spec. It is assigned only after every value below has
     * been defined.
     */
    public static final ModConfigSpec SPEC;

    private static final ModConfigSpec.IntValue HUNGER_WINDOW;
    private static final ModConfigSpec.DoubleValue DEFAULT_NUTRITION;
    private static final ModConfigSpec.DoubleValue DEFAULT_DAIRY_NUTRITION;
    private static final ModConfigSpec.DoubleValue MIN_HEALTH;
    private static final ModConfigSpec.DoubleValue DEFAULT_HEALTH;
    private static final ModConfigSpec.DoubleValue MAX_HEALTH;

    static {
        // push and the matching pop place every key under the nutrition section, so the first key
        // is nutrition.hungerWindow.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();
        b.push("nutrition");

        // Accepted range is 1 to 10 000, so the window is never zero.
        HUNGER_WINDOW = b.comment("Nutrition is the average of the food eaten over this much hunger (TFC default 80 = about 4 full hunger bars).")
                .defineInRange("hungerWindow", 80, 1, 10_000);
        DEFAULT_NUTRITION = b.comment("Value of every group except dairy for the part of the window not filled with food yet (TFC: 0.5).")
                .defineInRange("defaultNutrition", 0.5, 0.0, 1.0);
        DEFAULT_DAIRY_NUTRITION = b.comment("Same for dairy (TFC: 0.0).")
                .defineInRange("defaultDairyNutrition", 0.0, 0.0, 1.0);
        // Max health multipliers at zero, default and (near) perfect nutrition.
        MIN_HEALTH = b.comment("Max health multiplier at zero nutrition (1.0 = 20 HP = 10 hearts; 0.3 = 3 hearts).")
                .defineInRange("minimumHealthModifier", 0.3, 0.05, 10.0);
        DEFAULT_HEALTH = b.comment("Max health multiplier at the default average nutrition 0.4 (new players).")
                .defineInRange("defaultHealthModifier", 1.0, 0.05, 10.0);
        MAX_HEALTH = b.comment("Max health multiplier at (near) perfect nutrition (4.0 = 40 hearts).")
                .defineInRange("maximumHealthModifier", 4.0, 0.05, 10.0);
        b.pop();

        // build must come after pop, so that the section is closed before the spec is frozen.
        SPEC = b.build();
    }

    /**
     * Holds only static members and is not meant to be instantiated.
     */
    private ArgonCoreConfig() {}

    public static int hungerWindow() {
        // Before the config loads this returns the default of 80. After loading it returns the
        // file's value.
        return SPEC.isLoaded() ? HUNGER_WINDOW.get() : HUNGER_WINDOW.getDefault();
    }

    public static float defaultNutrition() {
        // The parenthesised ternary yields a Double whose doubleValue is then narrowed, for
        // example 0.5 becomes 0.5f. The same pattern applies to the getters below.
        return (float) (SPEC.isLoaded() ? DEFAULT_NUTRITION.get() : DEFAULT_NUTRITION.getDefault()).doubleValue();
    }

    public static float defaultDairyNutrition() {
        return (float) (SPEC.isLoaded() ? DEFAULT_DAIRY_NUTRITION.get() : DEFAULT_DAIRY_NUTRITION.getDefault()).doubleValue();
    }

    public static float minHealth() {
        return (float) (SPEC.isLoaded() ? MIN_HEALTH.get() : MIN_HEALTH.getDefault()).doubleValue();
    }

    public static float defaultHealth() {
        return (float) (SPEC.isLoaded() ? DEFAULT_HEALTH.get() : DEFAULT_HEALTH.getDefault()).doubleValue();
    }

    public static float maxHealth() {
        return (float) (SPEC.isLoaded() ? MAX_HEALTH.get() : MAX_HEALTH.getDefault()).doubleValue();
    }
}
