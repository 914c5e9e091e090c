// A small other mod inside the stand-in host (not part of Minecraft): its own namespace, foods with effects and a pie block.
package orchard;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.neoforged.fml.ModList;

public final class Orchard {
    public static void register() {
        ModList.get().mods.add("orchard");
        Items.food("orchard:candied_peaches", 4, 0.4F, MobEffects.MOVEMENT_SPEED, MobEffects.CONFUSION);
        Items.food("orchard:elderberry_wine", 2, 0.2F, MobEffects.DAMAGE_BOOST);
        Item slice = Items.food("orchard:apple_pie_slice", 3, 0.3F, MobEffects.MOVEMENT_SPEED);
        Blocks.register("orchard:apple_pie", new PieBlock(Items.register("orchard:apple_pie", null), slice));
    }

    /** A click eats one slice: its food, and the effects that this mod gives a slice. */
    public static class PieBlock extends Block {
        private final Item slice;
        private final FoodProperties food;

        PieBlock(Item item, Item slice) {
            super(item);
            this.slice = slice;
            this.food = slice.components().get(DataComponents.FOOD);
        }

        public ItemStack getPieSliceItem() { return new ItemStack(slice); }

        @Override
        public void use(ServerPlayer player) {
            player.getFoodData().eat(food);
            food.effects().forEach(e -> player.addEffect(e.effect()));
        }
    }
}
