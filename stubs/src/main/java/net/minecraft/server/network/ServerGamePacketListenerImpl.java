// Stand-in for Minecraft 1.21.1.
package net.minecraft.server.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ServerGamePacketListenerImpl {
    /**
     * Any registered payload type counts here, while NeoForge checks the channels negotiated with
     * that client.
     */
    public boolean hasChannel(CustomPacketPayload.Type<?> type) { return PayloadRegistrar.CHANNELS.containsKey(type); }
}
