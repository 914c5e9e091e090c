// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.level.block;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;

public class Block {
    private final Item item;

    public Block(Item item) { this.item = item; }

    public Item asItem() { return item; }

    /**
     * Empty here; Minecraft's use takes a position and hit and returns a result.
     */
    public void use(ServerPlayer player) {}
}
