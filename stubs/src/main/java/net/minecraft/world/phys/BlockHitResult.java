// Stand-in for Minecraft's BlockHitResult: a block a look ray hit, or a miss; does plain work.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final Type type;
    private final BlockPos pos;

    public BlockHitResult(Type type, BlockPos pos) {
        this.type = type;
        this.pos = pos;
    }

    @Override
    public Type m_6662_() {
        return type;
    }

    // getBlockPos
    public BlockPos m_82425_() {
        return pos;
    }
}
