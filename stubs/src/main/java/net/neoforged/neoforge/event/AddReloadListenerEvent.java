// Stand-in for NeoForge 21.1.
package net.neoforged.neoforge.event;

import java.util.*;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.neoforged.bus.api.Event;

public class AddReloadListenerEvent extends Event {
    public final List<SimpleJsonResourceReloadListener> listeners = new ArrayList<>();

    /**
     * Only JSON listeners are accepted, unlike NeoForge.
     */
    public void addListener(SimpleJsonResourceReloadListener listener) { listeners.add(listener); }
}
