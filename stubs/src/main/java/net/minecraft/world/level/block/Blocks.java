// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

public final class Blocks {
    public static final Block CAKE = register("cake", new CakeBlock(Items.CAKE));
    public static final Block CANDLE_CAKE = register("candle_cake", new CandleCakeBlock(Items.AIR));

    public static Block register(String id, Block block) { return BuiltInRegistries.BLOCK.register(ResourceLocation.parse(id), block); }
}
