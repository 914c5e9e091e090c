// Stand-in for NeoForge 21.1.
package net.neoforged.neoforge.network.registration;

import java.util.*;
import java.util.function.BiConsumer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class PayloadRegistrar {
    public static final Map<CustomPacketPayload.Type<?>, Channel<?>> CHANNELS = new HashMap<>();

    public record Channel<T>(StreamCodec<FriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {}

    /**
     * This does nothing here, whereas NeoForge returns a registrar whose payloads are optional.
     */
    public PayloadRegistrar optional() { return this; }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<FriendlyByteBuf, T> codec,
                                                                        BiConsumer<T, IPayloadContext> handler) {
        CHANNELS.put(type, new Channel<>(codec, handler));
        return this;
    }
}
