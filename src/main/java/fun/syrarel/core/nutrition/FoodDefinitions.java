/*
 * Loads the JSON files in the "argoncore_food" data folder on each reload into two lookup tables:
 * nutrients by item and nutrients by item tag. apply first reads the "foods" entries of every file
 * whose required mod is loaded and sets the "auto" rules aside. The rules then run afterwards,
 * only for edible items that still have no entry, and guess nutrients from words in the item's id.
 * At the end, both static tables are replaced by immutable copies, which get and resolveAll read.
 * get checks the item table before the tags, so an item entry beats any tag that covers the item.
 */
package fun.syrarel.core.nutrition;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.tags.TagKey;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Питательность предметов из данных argoncore_food: явные записи по предмету или тегу
 * и правила, подбирающие питательность по словам в имени предмета.
 */
public final class FoodDefinitions extends SimpleJsonResourceReloadListener {
    private static final Logger LOGGER = LoggerFactory.getLogger("ArgonCore");
    /**
     * nutrients has Nutrient.TOTAL slots indexed by Nutrient ordinal; a hunger of -1 tells the
     * consumer to use the item's own FoodProperties nutrition instead.
     */
    public record Def(float[] nutrients, int hunger) {
    }

    /**
     * Assigned only as a whole at the end of apply, so readers see either the previous table or
     * the new one, never one still being filled.
     */
    private static volatile Map<Item, Def> byItem = Map.of();
    /**
     * Kept as an ordered list because get returns the first tag that matches; an item in two
     * listed tags takes the earlier entry.
     */
    private static volatile List<Map.Entry<TagKey<Item>, Def>> byTag = List.of();

    public FoodDefinitions() {
        super(new Gson(), "argoncore_food");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) {
        Map<Item, Def> items = new HashMap<>();
        List<Map.Entry<TagKey<Item>, Def>> tags = new ArrayList<>();
        List<JsonObject> autos = new ArrayList<>();
        // Counts item ids under "foods" that are not in the item registry; those entries are
        // dropped without failing the rest of the file.
        int skipped = 0;

        for (var file : files.entrySet()) {
            try {
                // Throws if the root is not a JSON object; the catch below logs it and continues
                // with the next file.
                JsonObject root = file.getValue().getAsJsonObject();
                // Файл для незагруженного мода пропускается.
                String mod = GsonHelper.getAsString(root, "requires_mod", "");
                if (!mod.isEmpty() && !ModList.get().isLoaded(mod)) {
                    continue;
                }
                // Правила применяем после ручных записей: конкретное переопределяет общее.
                if (root.has("auto")) {
                    autos.add(GsonHelper.getAsJsonObject(root, "auto"));
                }
                for (var e : GsonHelper.getAsJsonObject(root, "foods", new JsonObject()).entrySet()) {
                    Def def = parse(e.getValue().getAsJsonObject());
                    String key = e.getKey();
                    // A key such as "#c:foods/fruit" becomes the item tag c:foods/fruit; tags are
                    // not checked for existence here.
                    if (key.startsWith("#")) {
                        tags.add(Map.entry(
                                TagKey.create(Registries.ITEM, ResourceLocation.parse(key.substring(1))), def));
                        continue;
                    }
                    var item = BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(key));
                    if (item.isPresent()) {
                        // If the same item appears in several files, the entry from the file
                        // iterated last replaces the earlier ones.
                        items.put(item.get(), def);
                    } else {
                        skipped++;
                    }
                }
            } catch (Exception ex) {
                // Плохой файл не должен гасить загрузку данных в целом: берём остальные.
                LOGGER.error("[ArgonCore] Bad food definition file {}: {}", file.getKey(), ex.getMessage());
            }
        }
        // Snapshot taken before the rules run, so the log can report items.size() - explicit as
        // the number added by rules.
        int explicit = items.size();
        for (JsonObject auto : autos) {
            try {
                applyAuto(auto, items);
            } catch (Exception ex) {
                // Плохое правило пропускается, как и плохой файл.
                LOGGER.error("[ArgonCore] Bad auto rule {}: {}", auto, ex.getMessage());
            }
        }

        byItem = Map.copyOf(items);
        byTag = List.copyOf(tags);
        LOGGER.info("[ArgonCore] Loaded nutrition for {} items ({} by rules) and {} tags ({} unknown items skipped)",
                items.size(), items.size() - explicit, tags.size(), skipped);
    }

    /**
     * Missing "namespace" or "groups" makes GsonHelper throw; apply catches that and skips the
     * rule. Trace: id "cooked_beef_stew" with group protein {words:["beef"], value:0.3} and
     * multipliers {"stew":2} gives tokens [cooked, beef, stew] and protein 0.3×2 = 0.6, with every
     * other slot left at 0.
     */
    private static void applyAuto(JsonObject auto, Map<Item, Def> items) {
        String namespace = GsonHelper.getAsString(auto, "namespace");
        JsonObject groups = GsonHelper.getAsJsonObject(auto, "groups");
        JsonObject multipliers = GsonHelper.getAsJsonObject(auto, "multipliers", new JsonObject());
        int matched = 0;
        List<String> unmatched = new ArrayList<>();

        for (var item : BuiltInRegistries.ITEM) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
            if (!id.getNamespace().equals(namespace)) {
                continue;
            }
            // Also skips items filled by an earlier rule for the same namespace, so the first rule
            // that matches an item decides its values.
            if (items.containsKey(item)) {
                continue;
            }
            if (!item.components().has(DataComponents.FOOD)) {
                continue;
            }
            String[] tokens = id.getPath().split("_");
            float[] n = new float[Nutrient.TOTAL];
            boolean any = false;
            for (Nutrient nutrient : Nutrient.VALUES) {
                JsonObject group = GsonHelper.getAsJsonObject(groups, nutrient.getSerializedName(), null);
                if (group != null && matchesAny(tokens, GsonHelper.getAsJsonArray(group, "words"))) {
                    // Each matching group sets its own slot to the fixed value; several groups can
                    // fill different slots of one item.
                    n[nutrient.ordinal()] = GsonHelper.getAsFloat(group, "value");
                    any = true;
                }
            }
            // Съедобное вне правил ждёт явной строки в foods.
            if (!any) {
                unmatched.add(id.getPath());
                continue;
            }

            float factor = 1.0f;
            for (var m : multipliers.entrySet()) {
                // Multiplier keys must equal a whole token, with no plural forms; matching factors
                // compound, so 2 and 0.5 together give 1.0.
                if (List.of(tokens).contains(m.getKey())) {
                    factor *= m.getValue().getAsFloat();
                }
            }
            for (int i = 0; i < n.length; i++) {
                n[i] *= factor;
            }
            // Rule-made entries always use -1, so the hunger comes from the item's FoodProperties
            // when it is eaten.
            items.put(item, new Def(n, -1));
            matched++;
        }
        LOGGER.info("[ArgonCore] Nutrition rules for {}: {} edible items matched, {} without a food group{}",
                namespace, matched, unmatched.size(),
                unmatched.isEmpty() ? "" : ": " + String.join(", ", unmatched));
    }

    /**
     * Сравниваем токены целиком, и во множественном числе:
     * косточки (bones) ловятся через bone, семена (seeds) — через seed.
     */
    private static boolean matchesAny(String[] tokens, JsonArray words) {
        // Only "s" and "es" endings are tried: "bone" matches "bones" and "tomato" matches
        // "tomatoes", but "berry" does not match "berries".
        for (JsonElement w : words) {
            String word = w.getAsString();
            for (String t : tokens) {
                if (t.equals(word) || t.equals(word + "s") || t.equals(word + "es")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Def parse(JsonObject json) {
        float[] n = new float[Nutrient.TOTAL];
        for (Nutrient nutrient : Nutrient.VALUES) {
            // Nutrients missing from an entry default to 0.
            n[nutrient.ordinal()] = GsonHelper.getAsFloat(json, nutrient.getSerializedName(), 0.0f);
        }
        // -1 — сытность берётся из FoodProperties предмета.
        return new Def(n, GsonHelper.getAsInt(json, "hunger", -1));
    }

    /**
     * Returns null when neither the item nor any listed tag matches; callers treat null as "no
     * defined nutrition".
     */
    public static Def get(ItemStack stack) {
        Def def = byItem.get(stack.getItem());
        if (def != null) {
            return def;
        }
        // Linear scan in list order, so the first matching tag wins.
        for (var e : byTag) {
            if (stack.is(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }

    /** Итоговая питательность для синхронизации клиенту: теги разрешаются на сервере. */
    public static Map<ResourceLocation, float[]> resolveAll() {
        // LinkedHashMap keeps the registry order; the arrays are put in as they are, without
        // copying.
        Map<ResourceLocation, float[]> out = new LinkedHashMap<>();
        for (var item : BuiltInRegistries.ITEM) {
            Def def = get(new ItemStack(item));
            if (def != null) {
                out.put(BuiltInRegistries.ITEM.getKey(item), def.nutrients());
            }
        }
        return out;
    }
}
