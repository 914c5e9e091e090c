// Stand-in for Minecraft 1.21.1.
package net.minecraft.core.component;

import java.util.*;

public class DataComponentMap {
    private final Map<DataComponentType<?>, Object> values = new HashMap<>();

    public boolean has(DataComponentType<?> type) { return values.containsKey(type); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return (T) values.get(type); }

    /**
     * Mutable here; Minecraft's DataComponentMap has no set.
     */
    public <T> void set(DataComponentType<T> type, T value) { values.put(type, value); }
}
