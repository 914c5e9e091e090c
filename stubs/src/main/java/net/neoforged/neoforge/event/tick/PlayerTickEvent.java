// Stand-in for NeoForge 21.1.
package net.neoforged.neoforge.event.tick;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerTickEvent extends PlayerEvent {
    /**
     * Accepts any LivingEntity, not just a Player.
     */
    public PlayerTickEvent(LivingEntity player) { super(player); }

    public static class Post extends PlayerTickEvent {
        public Post(LivingEntity player) { super(player); }
    }
}
