// Stand-in for NeoForge 21.1.
package net.neoforged.neoforge.event.tick;

import net.neoforged.bus.api.Event;

public class ServerTickEvent extends Event {
    /**
     * Carries no server, unlike NeoForge's.
     */
    public static class Post extends ServerTickEvent {}
}
