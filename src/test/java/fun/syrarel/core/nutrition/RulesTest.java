/*
 * Checks the rules the jobs rest on directly: the window average in NutritionData, saving it to
 * NBT, the health curve, definition resolution and effect stripping. Most tests run under the
 * default config (80-point window, 0.5 default, dairy 0). definitionRules replaces the loaded
 * definitions with its own files, so the @AfterAll reload has to bring the data pack back for the
 * other tests.
 */
package fun.syrarel.core.nutrition;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;

import fun.syrarel.core.Host;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** The rules the jobs rest on, under the default config. */
class RulesTest {
    /**
     * Forces the server to start, so the registries and config are ready.
     */
    static final String STARTED = Host.START;

    static Item item(String id) {
        return BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(id)).orElseThrow();
    }

    @Test
    void averagesOverTheHungerWindow() {
        NutritionData data = new NutritionData();
        // With no food eaten, the whole window counts at the defaults: 0.5 for four groups and 0
        // for dairy.
        assertArrayEquals(new float[]{.5f, .5f, .5f, .5f, 0}, data.getNutrients());
        assertEquals(NutritionHealth.DEFAULT_AVERAGE_NUTRITION, data.getAverageNutrition(), 1e-6);
        data.addNutrients(FoodNutrition.create(40, new float[]{1, 0, 0, 0, 1}));
        // 40 points of food plus 40 empty points: grain is (40 + 20) / 80 = 0.75, fruit is 20 / 80
        // = 0.25, and dairy is 40 / 80 = 0.5.
        assertArrayEquals(new float[]{.75f, .25f, .25f, .25f, .5f}, data.getNutrients(), 1e-6f);
        // 60 new points leave 20 of the older food inside the window; the next food pushes it out.
        data.addNutrients(FoodNutrition.create(60, new float[]{0, 1, 0, 0, 0}));
        // 60 points of fruit plus 20 points of the first food: fruit is 60 / 80 and both grain and
        // dairy are 20 / 80.
        assertArrayEquals(new float[]{.25f, .75f, 0, 0, .25f}, data.getNutrients(), 1e-6f);
        data.addNutrients(FoodNutrition.create(20, new float[]{0, 0, 1, 0, 0}));
        // 20 points of vegetables plus the 60 points of fruit fill the window, so the first food
        // no longer counts.
        assertArrayEquals(new float[]{0, .75f, .25f, 0, 0}, data.getNutrients(), 1e-6f);
        data.reset();
        assertArrayEquals(new NutritionData().getNutrients(), data.getNutrients());
    }

    @Test
    void savesAndLoadsItsFoods() {
        NutritionData data = new NutritionData();
        data.addNutrients(FoodNutrition.create(30, new float[]{1, 0, 0, 0, 0}));
        data.addNutrients(FoodNutrition.create(70, new float[]{0, 0, 0, 0, 1}));
        NutritionData loaded = new NutritionData();
        // A null provider works here because neither method reads it.
        loaded.deserializeNBT(null, data.serializeNBT(null));
        assertArrayEquals(data.getNutrients(), loaded.getNutrients());
        loaded.addNutrients(FoodNutrition.create(70, new float[5]));
        // The load must keep the newest-first order. The new 70 empty points push the grain food
        // out and leave 10 points of the dairy food, so dairy is 10 / 80.
        assertEquals(10 / 80f, loaded.getNutrient(Nutrient.DAIRY), 1e-6);
    }

    @Test
    void healthModifierBelowAtAndAboveDefault() {
        assertEquals(0.65f, NutritionHealth.healthModifier(0.2f), 1e-6);
        // The default average of 0.4 maps to a modifier of exactly 1.
        assertEquals(1.0f, NutritionHealth.healthModifier(0.4f), 1e-6);
        assertEquals(2.5f, NutritionHealth.healthModifier(0.675f), 1e-6);
        assertEquals(4.0f, NutritionHealth.healthModifier(1.0f), 1e-6);
    }

    @Test
    void definitionRules() {
        var files = new LinkedHashMap<ResourceLocation, com.google.gson.JsonElement>();
        files.put(ResourceLocation.parse("t:rule"), JsonParser.parseString("""
                {"auto": {"namespace": "minecraft", "groups": {"fruit": {"words": ["berry", "apple"], "value": 1},
                 "protein": {"words": ["cook"], "value": 1}}},
                 "foods": {"minecraft:apple": {"dairy": 1}, "#t:first": {"grain": 1}, "#t:second": {"vegetables": 1}}}"""));
        files.put(ResourceLocation.parse("t:orchard"), JsonParser.parseString("""
                {"auto": {"namespace": "orchard", "groups": {"fruit": {"words": ["peach"], "value": 1}}}}"""));
        // Bread is in both tags; the check below expects the grain of #t:first, not the vegetables
        // of #t:second.
        BuiltInRegistries.ITEM.tags.put(ResourceLocation.parse("t:first"), java.util.Set.of(item("minecraft:bread")));
        BuiltInRegistries.ITEM.tags.put(ResourceLocation.parse("t:second"), java.util.Set.of(item("minecraft:bread")));
        new FoodDefinitions().apply(files, null, null);
        Map<ResourceLocation, float[]> defs = FoodDefinitions.resolveAll();
        // The explicit entry wins over the auto word "apple".
        assertArrayEquals(new float[]{0, 0, 0, 0, 1}, defs.get(ResourceLocation.parse("minecraft:apple")));
        // Matched by the word "apple", so it gets fruit 1.
        assertArrayEquals(new float[]{0, 1, 0, 0, 0}, defs.get(ResourceLocation.parse("minecraft:golden_apple")));
        // This file has no multiplier, so the fruit stays at 1 instead of the data pack's 0.4.
        assertArrayEquals(new float[]{0, 1, 0, 0, 0}, defs.get(ResourceLocation.parse("orchard:candied_peaches")));
        assertArrayEquals(new float[]{1, 0, 0, 0, 0}, defs.get(ResourceLocation.parse("minecraft:bread")));
        // These get no definition, even though their names contain "berry" and "cook".
        assertNull(defs.get(ResourceLocation.parse("minecraft:sweet_berries")));
        assertNull(defs.get(ResourceLocation.parse("minecraft:cooked_beef")));
    }

    @Test
    void keepsEffectsOfVanillaAndAlcohol() {
        assertTrue(FoodEffects.keepsEffects(item("minecraft:golden_apple")));
        assertTrue(FoodEffects.keepsEffects(item("orchard:elderberry_wine")));
        assertFalse(FoodEffects.keepsEffects(item("orchard:candied_peaches")));
        assertTrue(FoodEffects.isModdedFood(new ItemStack(item("orchard:candied_peaches"))));
    }

    @AfterAll
    static void restoreDataPacks() {
        // Loads the data pack definitions again, replacing the ones definitionRules applied.
        Host.run("/reload");
    }
}
