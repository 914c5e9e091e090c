// Stand-in for Minecraft 1.21.1.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ServerPlayer extends LivingEntity {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
    private final GameProfile profile;

    /**
     * Needs no server or client information, unlike Minecraft's constructor.
     */
    public ServerPlayer(Level level, GameProfile profile) {
        super(level, profile.getId());
        this.profile = profile;
    }

    public GameProfile getGameProfile() { return profile; }
}
