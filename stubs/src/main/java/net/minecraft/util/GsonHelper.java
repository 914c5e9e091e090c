// Stand-in for Minecraft 1.21.1.
package net.minecraft.util;

import com.google.gson.*;

public final class GsonHelper {
    private static JsonElement get(JsonObject json, String key) {
        if (!json.has(key)) throw new JsonSyntaxException("Missing " + key);
        return json.get(key);
    }

    private static JsonElement primitive(JsonObject json, String key) {
        if (!get(json, key).isJsonPrimitive()) throw new JsonSyntaxException("Expected " + key + " to be a primitive, was " + json.get(key));
        return json.get(key);
    }

    public static String getAsString(JsonObject json, String key) { return primitive(json, key).getAsString(); }

    public static String getAsString(JsonObject json, String key, String fallback) { return json.has(key) ? getAsString(json, key) : fallback; }

    /**
     * A value that is not an object throws Gson's IllegalStateException, not Minecraft's
     * JsonSyntaxException.
     */
    public static JsonObject getAsJsonObject(JsonObject json, String key) { return get(json, key).getAsJsonObject(); }

    public static JsonObject getAsJsonObject(JsonObject json, String key, JsonObject fallback) { return json.has(key) ? getAsJsonObject(json, key) : fallback; }

    public static JsonArray getAsJsonArray(JsonObject json, String key) { return get(json, key).getAsJsonArray(); }

    /**
     * Accepts any primitive, while Minecraft's check also requires a number.
     */
    public static float getAsFloat(JsonObject json, String key) { return primitive(json, key).getAsFloat(); }

    public static float getAsFloat(JsonObject json, String key, float fallback) { return json.has(key) ? getAsFloat(json, key) : fallback; }

    public static int getAsInt(JsonObject json, String key, int fallback) { return json.has(key) ? primitive(json, key).getAsInt() : fallback; }
}
