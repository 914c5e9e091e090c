// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.level.block;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;

public class CakeBlock extends Block {
    public CakeBlock(Item item) { super(item); }

    /**
     * Always eats, with no hunger check or bites used.
     */
    @Override
    public void use(ServerPlayer player) { player.getFoodData().eat(2, 0.1F); }
}
