// Stand-in for NeoForge 21.1.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    @SuppressWarnings("unchecked")
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        var channel = (PayloadRegistrar.Channel<CustomPacketPayload>) PayloadRegistrar.CHANNELS.get(payload.type());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        // The payload is encoded, decoded and handed straight to the handler, never sent over a
        // connection.
        channel.codec().encode(buf, payload);
        CustomPacketPayload received = channel.codec().decode(buf);
        // Only the client's own player has a client here; other players' packets end at the wire.
        if (player == Minecraft.getInstance().player) channel.handler().accept(received, new IPayloadContext() {});
    }
}
