package fun.syrarel.core.nutrition;

import fun.syrarel.core.ArgonCoreConfig;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.Iterator;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.neoforged.neoforge.common.util.INBTSerializable;

/**
 * Per-player nutrition: each group is the hunger-weighted average of the food eaten over the last
 * {@link ArgonCoreConfig#hungerWindow()} hunger points. The part of the window not filled with food
 * yet counts at the config defaults.
 */
public final class NutritionData implements INBTSerializable<CompoundTag> {
    /** Eaten foods, newest first. */
    private final Deque<FoodNutrition> foods = new ArrayDeque<>();
    private final float[] nutrients = new float[Nutrient.TOTAL];
    private int hunger = 20;

    public NutritionData() {
        calculate();
    }

    public void addNutrients(FoodNutrition food) {
        foods.addFirst(food);
        calculate();
    }

    /** Values in {@link Nutrient} ordinal order. Callers must not write into the array. */
    public float[] getNutrients() {
        return nutrients;
    }

    public float getNutrient(Nutrient nutrient) {
        return nutrients[nutrient.ordinal()];
    }

    public float getAverageNutrition() {
        float sum = 0;
        for (float n : nutrients) {
            sum += n;
        }
        return sum / Nutrient.TOTAL;
    }

    public void setHunger(int hunger) {
        this.hunger = hunger;
    }

    /** Back to a new player's state. */
    public void reset() {
        foods.clear();
        hunger = 20;
        calculate();
    }

    private void calculate() {
        int window = ArgonCoreConfig.hungerWindow();
        Arrays.fill(nutrients, 0);
        float filled = 0;
        for (Iterator<FoodNutrition> it = foods.iterator(); it.hasNext(); ) {
            FoodNutrition food = it.next();
            if (filled >= window) {
                // Wholly outside the window: it can never count again.
                it.remove();
                continue;
            }
            // A food that straddles the window's end counts only its part inside.
            float weight = Math.min(food.hunger(), window - filled);
            for (int i = 0; i < Nutrient.TOTAL; i++) {
                nutrients[i] += food.nutrients()[i] * weight;
            }
            filled += weight;
        }
        float empty = window - filled;
        for (Nutrient n : Nutrient.VALUES) {
            float fill = n == Nutrient.DAIRY ? ArgonCoreConfig.defaultDairyNutrition() : ArgonCoreConfig.defaultNutrition();
            nutrients[n.ordinal()] = (nutrients[n.ordinal()] + empty * fill) / window;
        }
    }

    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        ListTag list = new ListTag();
        for (FoodNutrition food : foods) {
            CompoundTag entry = new CompoundTag();
            entry.putInt("hunger", food.hunger());
            for (Nutrient n : Nutrient.VALUES) {
                entry.putFloat(n.getSerializedName(), food.nutrients()[n.ordinal()]);
            }
            list.add(entry);
        }
        CompoundTag tag = new CompoundTag();
        tag.put("foods", list);
        tag.putInt("hunger", hunger);
        return tag;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag tag) {
        foods.clear();
        ListTag list = tag.getList("foods", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            float[] n = new float[Nutrient.TOTAL];
            for (Nutrient nutrient : Nutrient.VALUES) {
                n[nutrient.ordinal()] = entry.getFloat(nutrient.getSerializedName());
            }
            foods.addLast(new FoodNutrition(entry.getInt("hunger"), n));
        }
        hunger = tag.getInt("hunger");
        calculate();
    }
}
