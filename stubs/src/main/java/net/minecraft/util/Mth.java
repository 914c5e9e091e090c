// Stand-in for Minecraft 1.21.1.
package net.minecraft.util;

public final class Mth {
    public static float map(float value, float fromMin, float fromMax, float toMin, float toMax) {
        return toMin + (value - fromMin) / (fromMax - fromMin) * (toMax - toMin);
    }

    public static float clampedMap(float value, float fromMin, float fromMax, float toMin, float toMax) {
        return toMin + Math.max(0, Math.min(1, (value - fromMin) / (fromMax - fromMin))) * (toMax - toMin);
    }
}
