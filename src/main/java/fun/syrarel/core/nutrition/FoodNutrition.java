package fun.syrarel.core.nutrition;

/** One eaten food: its hunger and its per-group values in {@link Nutrient} order. */
public record FoodNutrition(int hunger, float[] nutrients) {
    public static FoodNutrition create(int hunger, float[] nutrients) {
        // Own copy, so later changes to the definition's array do not reach eaten food.
        return new FoodNutrition(hunger, nutrients.clone());
    }
}
