package fun.syrarel.core.nutrition;

import fun.syrarel.core.ArgonCore;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Поедание пищевых блоков: при ПКМ по блоку запоминается его питательность,
 * которая засчитывается в {@link #onEat(int)} в том же тике.
 * Питательность тортов берётся от куска, полученного через рефлексию.
 */
public final class BlockEating {
    private record Pending(ServerPlayer player, FoodDefinitions.Def def) {
    }

    /**
     * Holds one pending click per thread. The click handler and onEat both run on the server
     * thread, so a click is paired with an eat in the same tick.
     */
    private static final ThreadLocal<Pending> PENDING = new ThreadLocal<>();

    @SubscribeEvent
    public void rightClick(PlayerInteractEvent.RightClickBlock event) {
        // Only server-side players are recorded, so client-side clicks never set a pending entry.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        var state = event.getLevel().getBlockState(event.getPos());
        // Начало поедания отмечается сразу, не дожидаясь результата взаимодействия.
        if (isFoodBlock(state)) {
            // This fires only for non-minecraft blocks that pass isFoodBlock, so eating a vanilla
            // cake does not block its effects.
            fun.syrarel.core.nutrition.FoodEffects.beginEating();
        }
        FoodDefinitions.Def def = foodOf(state);
        if (def != null) {
            // A second food-block click in the same tick overwrites the first. A block with no
            // definition leaves any earlier entry in place.
            PENDING.set(new Pending(player, def));
        }
    }

    /** Несработавшее за тик ожидание сбрасывается. */
    @SubscribeEvent
    public void tickEnd(ServerTickEvent.Post event) {
        // Clears a click that no eat followed, so it cannot credit a later onEat.
        PENDING.remove();
    }

    /** Засчитывает питательность блока, по которому кликнули в этом тике. */
    public static void onEat(int hunger) {
        Pending pending = PENDING.get();
        if (pending == null) {
            return;
        }
        // The entry is cleared before crediting, so one click counts at most once.
        PENDING.remove();
        var data = pending.player().getData(ArgonCore.NUTRITION);
        // Hunger comes from the caller, not from def.hunger().
        data.addNutrients(FoodNutrition.create(hunger, pending.def().nutrients()));
        NutritionEvents.afterEat(pending.player(), data);
    }

    /** Модовый блок считается едой, если у него есть кусок или его предмет — модовая еда. */
    static boolean isFoodBlock(net.minecraft.world.level.block.state.BlockState state) {
        var block = state.getBlock();
        if (net.minecraft.core.registries.BuiltInRegistries.BLOCK.getKey(block).getNamespace().equals("minecraft")) {
            return false;
        }
        return !sliceOf(block).isEmpty() || fun.syrarel.core.nutrition.FoodEffects.isModdedFood(
                new net.minecraft.world.item.ItemStack(block.asItem()));
    }

    /** Что именно съели: для тортов — кусок, для остального — блок как предмет. */
    static FoodDefinitions.Def foodOf(net.minecraft.world.level.block.state.BlockState state) {
        var block = state.getBlock();
        // Ванильный торт и торт со свечой считаются по предмету торта.
        if (block instanceof net.minecraft.world.level.block.CakeBlock
                || block instanceof net.minecraft.world.level.block.CandleCakeBlock) {
            // Both cake blocks use the cake item's definition. The result is null when that has
            // none.
            return FoodDefinitions.get(new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.CAKE));
        }
        var slice = sliceOf(block);
        if (!slice.isEmpty()) {
            FoodDefinitions.Def def = FoodDefinitions.get(slice);
            if (def != null) {
                return def;
            }
        }
        // Falls back to the block's item. Returns null when no definition exists.
        return FoodDefinitions.get(new net.minecraft.world.item.ItemStack(block.asItem()));
    }

    /**
     * Метод куска ищется по имени у класса блока; найденный (или отсутствующий)
     * метод кэшируется по классу.
     */
    private static final Map<Class<?>, java.util.Optional<Method>> SLICE_METHODS = new ConcurrentHashMap<>();

    private static net.minecraft.world.item.ItemStack sliceOf(net.minecraft.world.level.block.Block block) {
        // The cache is keyed by block class and also records absence, so each class is scanned
        // once.
        var method = SLICE_METHODS.computeIfAbsent(block.getClass(), c -> {
            for (String name : new String[]{"getSliceItem", "getPieSliceItem"}) {
                try {
                    Method m = c.getMethod(name);
                    // A method whose return type is not ItemStack is skipped, and the next name is
                    // tried.
                    if (!net.minecraft.world.item.ItemStack.class.isAssignableFrom(m.getReturnType())) {
                        continue;
                    }
                    return java.util.Optional.of(m);
                } catch (NoSuchMethodException ignored) {
                }
            }
            return java.util.Optional.empty();
        });
        if (method.isEmpty()) {
            return net.minecraft.world.item.ItemStack.EMPTY;
        }
        try {
            Object stack = method.get().invoke(block);
            // A null or non-ItemStack result, or a failed invocation, counts as no slice.
            return stack instanceof net.minecraft.world.item.ItemStack s ? s : net.minecraft.world.item.ItemStack.EMPTY;
        } catch (ReflectiveOperationException e) {
            return net.minecraft.world.item.ItemStack.EMPTY;
        }
    }
}
