// Stand-in for Minecraft 1.21.1.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;

public final class Registries {
    /**
     * The item registry itself, not Minecraft's ResourceKey.
     */
    public static final Registry<Item> ITEM = BuiltInRegistries.ITEM;
}
