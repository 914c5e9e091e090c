// Stand-in for Minecraft 1.21.1's Holder: a direct reference to a value.
package net.minecraft.core;

public record Holder<T>(T value) {}
