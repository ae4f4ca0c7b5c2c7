// Stand-in for Minecraft's ClientLevel: the client's copy of the level, filled from what the server sends; does plain work.
package net.minecraft.client.multiplayer;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }

    /** Host: takes a block change, and a block entity's update tag, as the game's packets carry them. */
    public void update(BlockPos pos, BlockState state, @Nullable CompoundTag blockEntityTag) {
        if (m_8055_(pos) != state) {
            m_46747_(pos);
            m_7731_(pos, state, 3);
        }
        BlockEntity be = m_7702_(pos);
        if (be != null && blockEntityTag != null) be.m_142466_(blockEntityTag);
    }
}
