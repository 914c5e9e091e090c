// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SPEED = new Holder<>(new MobEffect("speed", true));
    public static final Holder<MobEffect> DAMAGE_BOOST = new Holder<>(new MobEffect("strength", true));
    public static final Holder<MobEffect> REGENERATION = new Holder<>(new MobEffect("regeneration", true));
    public static final Holder<MobEffect> ABSORPTION = new Holder<>(new MobEffect("absorption", true));
    public static final Holder<MobEffect> CONFUSION = new Holder<>(new MobEffect("nausea", false));
}
