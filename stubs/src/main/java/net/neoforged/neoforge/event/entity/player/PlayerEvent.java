// Stand-in for NeoForge 21.1.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.entity.living.LivingEvent;

public class PlayerEvent extends LivingEvent {
    /**
     * Any LivingEntity is accepted, whereas NeoForge's PlayerEvent requires a Player.
     */
    public PlayerEvent(LivingEntity player) { super(player); }

    public static class PlayerLoggedInEvent extends PlayerEvent {
        public PlayerLoggedInEvent(LivingEntity player) { super(player); }
    }

    public static class PlayerLoggedOutEvent extends PlayerEvent {
        public PlayerLoggedOutEvent(LivingEntity player) { super(player); }
    }

    public static class PlayerRespawnEvent extends PlayerEvent {
        public PlayerRespawnEvent(LivingEntity player) { super(player); }
    }
}
