// Stand-in for Minecraft 1.21.1.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.world.entity.LivingEntity;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    /**
     * A LivingEntity, where Minecraft's field is a LocalPlayer.
     */
    public LivingEntity player;

    public static Minecraft getInstance() { return INSTANCE; }
}
