// Stand-in for NeoForge 21.1.
package net.neoforged.fml;

import java.util.*;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    /**
     * Open to additions at runtime, unlike NeoForge's list.
     */
    public final Set<String> mods = new HashSet<>(Set.of("minecraft", "neoforge"));

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return mods.contains(modId); }
}
