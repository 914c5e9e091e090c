// Stand-in for Minecraft 1.21.1's DataComponentType: a key into an item's components.
package net.minecraft.core.component;

public final class DataComponentType<T> {}
