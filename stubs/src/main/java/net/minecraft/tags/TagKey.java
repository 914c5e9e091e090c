// Stand-in for Minecraft 1.21.1.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds the Registry itself, where Minecraft's TagKey holds the registry's ResourceKey.
 */
public record TagKey<T>(Registry<T> registry, ResourceLocation location) {
    public static <T> TagKey<T> create(Registry<T> registry, ResourceLocation location) { return new TagKey<>(registry, location); }
}
