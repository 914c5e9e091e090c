/*
 * Exercises each job of the mod end to end, by sending console steps to the shared server and
 * checking the text they print. Steps run through Host.run, and the tests also read the files the
 * server writes. The players and nutrition each test creates stay on the shared server, so most
 * tests join their own player.
 */
package fun.syrarel.core;

import static fun.syrarel.core.Host.run;
import static org.junit.jupiter.api.Assertions.*;

import fun.syrarel.core.network.ClientNutrition;
import fun.syrarel.core.network.FoodDefsPayload;
import fun.syrarel.core.network.NutritionPayload;
import fun.syrarel.core.nutrition.FoodNutrition;

import io.netty.buffer.Unpooled;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.core.registries.BuiltInRegistries;

import org.junit.jupiter.api.Test;

/** One test a job, through the stand-in server's console. */
class JobsTest {
    /**
     * Reading Host.START runs Host's static setup, so the server is up before any test starts.
     */
    static final String START = Host.START;

    @Test
    void loadsWithConfigAndMixins() throws Exception {
        assertTrue(START.contains("Loaded nutrition for 10 items (7 by rules) and 1 tags (6 unknown items skipped)"), START);
        String config = Files.readString(Path.of("serverconfig/argoncore-server.toml"));
        // hungerWindow = 80 is the default window that the nutrition numbers in the other tests
        // assume.
        assertTrue(config.contains("# Nutrition is the average") && config.contains("hungerWindow = 80"), config);
        for (Class<?> target : new Class<?>[]{FoodData.class, LivingEntity.class}) {
            // The mixins count as applied when the target class has a method whose name contains
            // "argoncore$".
            assertTrue(Stream.of(target.getDeclaredMethods()).anyMatch(m -> m.getName().contains("argoncore$")), target.getName());
        }
    }

    @Test
    void foodDefinitionsFromDataPacks() throws Exception {
        assertTrue(START.contains("Bad food definition file test:bad") && START.contains("Bad auto rule"), START);
        run("/argoncore dumpfoods");
        String csv = Files.readString(Path.of("argoncore-foods.csv"));
        // No explicit entry: the auto word "peach" gives fruit 0.8, and the "candied" multiplier
        // 0.5 turns it into 0.4.
        assertTrue(csv.contains("\norchard:candied_peaches;true;4;0.0;0.4;0.0;0.0;0.0\n"), csv);
        // The wine is only in #test:drinks, so its fruit 0.6 comes from the tag entry.
        assertTrue(csv.contains("\norchard:elderberry_wine;true;2;0.0;0.6;0.0;0.0;0.0\n"), csv);
        // The empty definition {} gives five zeros.
        assertTrue(csv.contains("\norchard:apple_pie;false;0;0.0;0.0;0.0;0.0;0.0\n"), csv);
        // absent.json requires a missing mod and bad.json fails to load, so neither file's stick
        // entry survives.
        assertFalse(csv.contains("minecraft:stick"), csv);
    }

    @Test
    void eatingAddsNutritionAndSyncsIt() {
        String out = run("/argoncore nutrition reset steve", "eat steve minecraft:bread", "/argoncore nutrition steve");
        // After the reset, the window holds 5 hunger of bread at grain 1 plus 75 empty points at
        // the default 0.5. Grain is (5 + 37.5) / 80 = 0.53125, and fruit is 37.5 / 80 = 0.469,
        // which shows as 47%.
        assertTrue(out.contains("steve: Grain 53%  Fruit 47%"), out);
        // The client's copy holds the same value, so the sync payload arrived.
        assertEquals(0.53125f, ClientNutrition.nutrients()[0], 1e-6);
    }

    @Test
    void foodBlocksCreditTheirDefinition() {
        String out = run("join baker", "click baker minecraft:cake", "click baker orchard:apple_pie", "/argoncore nutrition baker", "effects baker");
        assertTrue(out.contains("baker: Grain 48%  Fruit 47%  Vegetables 47%  Protein 51%  Dairy 1%"), out);
        // Eating the food blocks by clicking gives no potion effects.
        assertTrue(out.contains("effects []"), out);
    }

    @Test
    void maxHealthFollowsNutrition() {
        String out = run("join hp", "eat hp minecraft:golden_apple", "health hp");
        // Ten cooked beef at 8 hunger each fill the whole 80-point window, which pushes the golden
        // apple out of it.
        for (int i = 0; i < 10; i++) out += run("eat hp minecraft:cooked_beef");
        out += run("health hp");
        assertTrue(out.contains("health 20.0 / 20.0") && out.contains("health 12.0 / 12.0"), out);
    }

    @Test
    void tickLoginRespawnAndLogout() {
        run("join tom");
        // 80 points of protein alone fill the window, so the average nutrition becomes 1 / 5 =
        // 0.2.
        Main.PLAYERS.get("tom").getData(ArgonCore.NUTRITION).addNutrients(FoodNutrition.create(80, new float[]{0, 0, 0, 1, 0}));
        // After 19 ticks the maximum health still ignores the new nutrition, and the 20th tick
        // applies it.
        assertTrue(run("tick 19", "health tom").contains("/ 20.0"));
        assertTrue(run("tick 1", "health tom").contains("health 12.0 / 12.0"));
        String out = run("die tom", "health tom", "/argoncore nutrition tom", "leave tom", "/argoncore nutrition tom");
        // Death keeps both the lowered maximum health and the food history.
        assertTrue(out.contains("health 12.0 / 12.0") && out.contains("Protein 100%"), out);
        // After the player leaves, the name no longer resolves to a player.
        assertTrue(out.endsWith("error: No player was found\n"), out);
    }

    @Test
    void commandsResetAndNeedPermission() {
        String out = run("join res", "eat res minecraft:cooked_beef", "/argoncore nutrition reset res", "/argoncore nutrition res",
                "as res /argoncore nutrition res", "/argoncore nutrition nobody");
        // The reset drops the beef, so the four groups sit at the default 0.5 and dairy at 0, for
        // an average of 2.0 / 5 = 40%.
        assertTrue(out.contains("res: Grain 50%  Fruit 50%  Vegetables 50%  Protein 50%  Dairy 0%  | среднее 40%"), out);
        // Without permission the command node is hidden, so "as res" fails as unknown; a missing
        // player fails with its own error.
        assertTrue(out.contains("error: Unknown or incomplete command\nerror: No player was found"), out);
    }

    @Test
    void foodEffectsOfOtherModsAreStripped() {
        var peaches = BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse("orchard:candied_peaches")).orElseThrow();
        assertEquals(1, new ItemStack(peaches).get(DataComponents.FOOD).effects().size());
        String out = run("join fx", "eat fx orchard:candied_peaches", "effects fx", "eat fx minecraft:golden_apple", "eat fx orchard:elderberry_wine", "effects fx");
        // The golden apple is vanilla and the wine is in #test:drinks, so both keep their effects.
        assertTrue(out.contains("effects [nausea]\neffects [nausea, regeneration, absorption, strength]"), out);
    }

    @Test
    void payloadsRoundTripAndSyncResolvedDefinitions() {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        NutritionPayload.STREAM_CODEC.encode(buf, new NutritionPayload(new float[]{.1f, .2f, .3f, .4f, .5f}));
        FoodDefsPayload.STREAM_CODEC.encode(buf, new FoodDefsPayload(Map.of(ArgonCore.id("x"), new float[]{1, 2, 3, 4, 5})));
        // Both payloads share one buffer and decode in the order they were written, so each codec
        // must read back exactly the bytes it wrote.
        assertArrayEquals(new float[]{.1f, .2f, .3f, .4f, .5f}, NutritionPayload.STREAM_CODEC.decode(buf).nutrients());
        assertArrayEquals(new float[]{1, 2, 3, 4, 5}, FoodDefsPayload.STREAM_CODEC.decode(buf).foods().get(ArgonCore.id("x")));
        // The client holds the definition as resolved through the tag, not the "#test:drinks" key.
        assertArrayEquals(new float[]{0, .6f, 0, 0, 0}, ClientNutrition.food(ResourceLocation.parse("orchard:elderberry_wine")));
    }

    @Test
    void clientPanelAndTooltips() {
        assertFalse(START.contains("fill "), START);
        String out = run("inventory");
        // The Grain colour is GOLD 0xFFAA00 with an opaque alpha byte added.
        assertTrue(out.contains("text 310 41 #ffffff Nutrition\ntext 310 53 #ffffaa00 Grain"), out);
        assertTrue(out.contains("Max health: 10 hearts"), out);
        assertTrue(run("tooltip minecraft:bread").contains("Nutrition: Grain 1\n"));
        // An empty definition shows as "nothing".
        assertTrue(run("tooltip orchard:apple_pie").contains("Nutrition: nothing\n"));
    }
}
