// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    /**
     * A string holder here, not Minecraft's Holder<Attribute>.
     */
    public static final Holder<String> MAX_HEALTH = new Holder<>("max_health");
}
