package fun.syrarel.core.nutrition;

import java.util.Set;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Полезные эффекты модовой еды снимаются: из компонента FOOD предметов
 * и при поедании пищевых блоков.
 */
public final class FoodEffects {
    /**
     * Из компонента FOOD убираются полезные эффекты, кроме предметов,
     * которым эффекты оставлены.
     */
    public static void stripFoodComponents(ModifyDefaultComponentsEvent event) {
        for (var item : BuiltInRegistries.ITEM) {
            FoodProperties food = item.components().get(DataComponents.FOOD);
            // Items kept by keepsEffects are never changed, whatever their effects are.
            if (food == null || food.effects().isEmpty() || keepsEffects(item)) {
                continue;
            }
            // Остаются только вредные эффекты.
            var kept = food.effects().stream()
                    .filter(e -> !e.effect().getEffect().value().isBeneficial())
                    .toList();
            // If nothing beneficial was removed, the item is left unmodified.
            if (kept.size() == food.effects().size()) {
                continue;
            }
            // All other food properties are copied unchanged. Only the effect list shrinks.
            FoodProperties stripped = new FoodProperties(
                    food.nutrition(), food.saturation(), food.canAlwaysEat(),
                    food.eatSeconds(), food.usingConvertsTo(), kept);
            event.modify(item, builder -> builder.set(DataComponents.FOOD, stripped));
        }
    }

    /** Модовая еда: с компонентом FOOD или описанная в данных, без сохранённых эффектов. */
    public static boolean isModdedFood(ItemStack stack) {
        // An empty stack is never modded food. Vanilla food is also excluded, because keepsEffects
        // is true for the minecraft namespace.
        return !stack.isEmpty() && !keepsEffects(stack.getItem())
                && (stack.has(DataComponents.FOOD) || FoodDefinitions.get(stack) != null);
    }

    /** Пространства имён, чья еда сохраняет эффекты. */
    private static final Set<String> KEEP_NAMESPACES = Set.of("minecraft", "vinery", "addictives");

    /** Слова в имени предмета, по которым алкоголь сохраняет эффекты. */
    private static final Set<String> ALCOHOL_WORDS = Set.of(
            "wine", "beer", "whiskey", "whisky", "vodka", "rum", "mead", "sake", "brandy", "liquor", "ale", "cognac");

    public static boolean keepsEffects(Item item) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        if (KEEP_NAMESPACES.contains(id.getNamespace())) {
            return true;
        }
        // Алкоголь узнаётся по слову в имени, из любого мода.
        for (String token : id.getPath().split("_")) {
            if (ALCOHOL_WORDS.contains(token)) {
                return true;
            }
        }
        return false;
    }

    /** Между началом поедания и концом тика полезные эффекты не пропускаем. */
    private static final ThreadLocal<Boolean> EATING = ThreadLocal.withInitial(() -> false);

    public static void beginEating() {
        EATING.set(true);
    }

    public static void endEating() {
        EATING.set(false);
    }

    @SubscribeEvent
    public void applicable(MobEffectEvent.Applicable event) {
        // While the flag is set, every beneficial effect applied on this thread is refused, not
        // only food effects.
        if (EATING.get() && event.getEffectInstance() != null
                && event.getEffectInstance().getEffect().value().isBeneficial()) {
            event.setResult(MobEffectEvent.Applicable.Result.DO_NOT_APPLY);
        }
    }

    /** Состояние поедания сбрасывается в конце тика. */
    @SubscribeEvent
    public void tickEnd(ServerTickEvent.Post event) {
        EATING.set(false);
    }
}
