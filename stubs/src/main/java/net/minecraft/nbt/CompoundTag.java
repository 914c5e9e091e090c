// Stand-in for Minecraft 1.21.1.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    public void put(String key, Tag tag) { values.put(key, tag); }

    public void putInt(String key, int value) { values.put(key, value); }

    public void putFloat(String key, float value) { values.put(key, value); }

    /**
     * Only an Integer counts; vanilla also converts other numeric tags.
     */
    public int getInt(String key) { return values.get(key) instanceof Integer i ? i : 0; }

    public float getFloat(String key) { return values.get(key) instanceof Float f ? f : 0; }

    public ListTag getList(String key, int type) { return values.get(key) instanceof ListTag list ? list : new ListTag(); }
}
