/*
 * Carries one player's nutrition values, one float per group in Nutrient ordinal order, for the
 * inventory panel. No length is written: the reader always takes Nutrient.TOTAL floats, so the
 * sent array must be exactly that long. Five groups, for example, would take 20 bytes.
 */
package fun.syrarel.core.network;

import fun.syrarel.core.ArgonCore;
import fun.syrarel.core.nutrition.Nutrient;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** The player's nutrition values, for the inventory panel. */
public record NutritionPayload(float[] nutrients) implements CustomPacketPayload {

    /**
     * Its id is argoncore:nutrition.
     */
    public static final Type<NutritionPayload> TYPE = new Type<>(ArgonCore.id("nutrition"));

    public static final StreamCodec<FriendlyByteBuf, NutritionPayload> STREAM_CODEC = StreamCodec.of(
            (buf, p) -> {
                // The values are written back to back with no count.
                for (float n : p.nutrients()) buf.writeFloat(n);
            },
            buf -> {
                // The array is sized by Nutrient.TOTAL, which matches the order ClientNutrition
                // and the panel index by.
                float[] n = new float[Nutrient.TOTAL];
                for (int i = 0; i < n.length; i++) n[i] = buf.readFloat();
                return new NutritionPayload(n);
            });

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
