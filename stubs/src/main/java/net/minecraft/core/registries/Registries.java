// Stand-in for Minecraft 1.21.1's Registries: here the registry itself stands for its key.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;

public final class Registries {
    public static final Registry<Item> ITEM = BuiltInRegistries.ITEM;
}
