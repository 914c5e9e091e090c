package fun.syrarel.core.nutrition;

import fun.syrarel.core.ArgonCore;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.level.block.CandleCakeBlock;
import net.minecraft.world.level.block.state.BlockState;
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
            FoodEffects.beginEating();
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
    static boolean isFoodBlock(BlockState state) {
        var block = state.getBlock();
        if (BuiltInRegistries.BLOCK.getKey(block).getNamespace().equals("minecraft")) {
            return false;
        }
        return !sliceOf(block).isEmpty() || FoodEffects.isModdedFood(
                new ItemStack(block.asItem()));
    }

    /** Что именно съели: для тортов — кусок, для остального — блок как предмет. */
    static FoodDefinitions.Def foodOf(BlockState state) {
        var block = state.getBlock();
        // Ванильный торт и торт со свечой считаются по предмету торта.
        if (block instanceof CakeBlock
                || block instanceof CandleCakeBlock) {
            // Both cake blocks use the cake item's definition. The result is null when that has
            // none.
            return FoodDefinitions.get(new ItemStack(Items.CAKE));
        }
        var slice = sliceOf(block);
        if (!slice.isEmpty()) {
            FoodDefinitions.Def def = FoodDefinitions.get(slice);
            if (def != null) {
                return def;
            }
        }
        // Falls back to the block's item. Returns null when no definition exists.
        return FoodDefinitions.get(new ItemStack(block.asItem()));
    }

    /**
     * Метод куска ищется по имени у класса блока; найденный (или отсутствующий)
     * метод кэшируется по классу.
     */
    private static final Map<Class<?>, Optional<Method>> SLICE_METHODS = new ConcurrentHashMap<>();

    private static ItemStack sliceOf(Block block) {
        // The cache is keyed by block class and also records absence, so each class is scanned
        // once.
        var method = SLICE_METHODS.computeIfAbsent(block.getClass(), c -> {
            for (String name : new String[]{"getSliceItem", "getPieSliceItem"}) {
                try {
                    Method m = c.getMethod(name);
                    // A method whose return type is not ItemStack is skipped, and the next name is
                    // tried.
                    if (!ItemStack.class.isAssignableFrom(m.getReturnType())) {
                        continue;
                    }
                    return Optional.of(m);
                } catch (NoSuchMethodException ignored) {
                }
            }
            return Optional.empty();
        });
        if (method.isEmpty()) {
            return ItemStack.EMPTY;
        }
        try {
            Object stack = method.get().invoke(block);
            // A null or non-ItemStack result, or a failed invocation, counts as no slice.
            return stack instanceof ItemStack s ? s : ItemStack.EMPTY;
        } catch (ReflectiveOperationException e) {
            return ItemStack.EMPTY;
        }
    }
}
