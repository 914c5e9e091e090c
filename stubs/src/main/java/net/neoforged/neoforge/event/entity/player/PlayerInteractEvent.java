// Stand-in for NeoForge 21.1.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class PlayerInteractEvent extends PlayerEvent {
    private final Level level;
    private final BlockPos pos;

    public PlayerInteractEvent(LivingEntity player, Level level, BlockPos pos) {
        super(player);
        this.level = level;
        this.pos = pos;
    }

    public Level getLevel() { return level; }

    public BlockPos getPos() { return pos; }

    /**
     * There is no hand, face or hit result, unlike NeoForge's event.
     */
    public static class RightClickBlock extends PlayerInteractEvent {
        public RightClickBlock(LivingEntity player, Level level, BlockPos pos) { super(player, level, pos); }
    }
}
