// Stand-in for Minecraft's BlockEntity: data kept at a block's position, saved to and loaded from tags; does plain work.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public class BlockEntity {
    private final BlockEntityType<?> type;
    @Nullable
    protected Level f_58857_;
    protected final BlockPos f_58858_;
    private final BlockState blockState;
    private boolean removed;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos;
        this.blockState = state;
    }

    // getType
    public BlockEntityType<?> m_58903_() {
        return type;
    }

    // setLevel
    public void m_142339_(Level level) {
        this.f_58857_ = level;
    }

    // getBlockPos
    public BlockPos m_58899_() {
        return f_58858_;
    }

    // getBlockState
    public BlockState m_58900_() {
        return blockState;
    }

    // setChanged: every block entity is written at each world save, so nothing is marked
    public void m_6596_() {
    }

    // setRemoved
    public void m_7651_() {
        removed = true;
    }

    // isRemoved
    public boolean m_58901_() {
        return removed;
    }

    // load
    public void m_142466_(CompoundTag tag) {
    }

    // saveAdditional
    protected void m_183515_(CompoundTag tag) {
    }

    // saveWithoutMetadata
    public CompoundTag m_187480_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    // getUpdateTag
    public CompoundTag m_5995_() {
        return new CompoundTag();
    }

    // getUpdatePacket
    @Nullable
    public Packet<?> m_58483_() {
        return null;
    }

    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        return LazyOptional.empty();
    }
}
