// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();

    /**
     * Fixed to false here, while Minecraft answers per level.
     */
    public boolean isClientSide() { return false; }

    public BlockState getBlockState(BlockPos pos) { return blocks.get(pos); }
}
