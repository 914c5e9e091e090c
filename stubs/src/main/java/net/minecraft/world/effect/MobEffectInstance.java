// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

/**
 * Only the effect is kept; Minecraft's instance also has a duration and an amplifier.
 */
public record MobEffectInstance(Holder<MobEffect> getEffect) {}
