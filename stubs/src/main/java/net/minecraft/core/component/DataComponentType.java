// Stand-in for Minecraft 1.21.1.
package net.minecraft.core.component;

public final class DataComponentType<T> {}
