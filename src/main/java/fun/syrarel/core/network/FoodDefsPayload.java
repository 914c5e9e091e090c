/*
 * Carries the map from item id to per-group nutrition values, which the server sends for tooltips.
 * The codec writes a varint entry count, then for each entry the id followed by its floats. The
 * reader takes exactly Nutrient.TOTAL floats per entry, so every array written must have that
 * length, or all later entries are read misaligned.
 */
package fun.syrarel.core.network;

import fun.syrarel.core.ArgonCore;
import fun.syrarel.core.nutrition.Nutrient;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** The per-item nutrition definitions, for item tooltips. */
public record FoodDefsPayload(Map<ResourceLocation, float[]> foods) implements CustomPacketPayload {

    /**
     * Its id is argoncore:food_defs, and type() returns it to pair the payload with this codec.
     */
    public static final Type<FoodDefsPayload> TYPE = new Type<>(ArgonCore.id("food_defs"));

    public static final StreamCodec<FriendlyByteBuf, FoodDefsPayload> STREAM_CODEC = StreamCodec.of(
            (buf, p) -> {
                // The count comes first so the decoder knows how many entries to read.
                buf.writeVarInt(p.foods().size());
                p.foods().forEach((id, n) -> {
                    buf.writeResourceLocation(id);
                    // The array length is not written; the reader assumes Nutrient.TOTAL.
                    for (float f : n) buf.writeFloat(f);
                });
            },
            buf -> {
                int size = buf.readVarInt();
                // Pre-sized to the announced count.
                Map<ResourceLocation, float[]> foods = new HashMap<>(size);
                for (int i = 0; i < size; i++) {
                    ResourceLocation id = buf.readResourceLocation();
                    // Each entry gets a fresh array indexed by Nutrient ordinal.
                    float[] n = new float[Nutrient.TOTAL];
                    for (int j = 0; j < n.length; j++) n[j] = buf.readFloat();
                    foods.put(id, n);
                }
                return new FoodDefsPayload(foods);
            });

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
