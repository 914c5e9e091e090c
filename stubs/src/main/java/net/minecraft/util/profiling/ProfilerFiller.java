// Stand-in for Minecraft 1.21.1.
package net.minecraft.util.profiling;

public interface ProfilerFiller {}
