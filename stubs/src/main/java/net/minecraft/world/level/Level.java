// Stand-in for Minecraft's Level: block states (air where nothing was set), block entities, game time, and a record of what it was told to show; does plain work.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level implements LevelAccessor {
    public final boolean f_46443_;
    protected final Map<BlockPos, BlockState> states = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected long gameTime;

    /** The record of what the level was told to show, for a run to read back. */
    public final List<SoundEvent> sounds = new ArrayList<>();
    public final List<Object> particles = new ArrayList<>();
    public final List<Integer> levelEvents = new ArrayList<>();
    public final List<ItemStack> drops = new ArrayList<>();
    /** Crack progress by breaker id; -1 removes the entry. */
    public final Map<Integer, Integer> cracks = new HashMap<>();

    protected Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    // getBlockState
    public BlockState m_8055_(BlockPos pos) {
        return states.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    // setBlock: the old block's onRemove, then a new block entity for an entity block
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        if (state.m_60795_()) states.remove(pos);
        else states.put(pos, state);
        if (!f_46443_) old.m_60734_().m_6810_(old, this, pos, state, false);
        if (state.m_60734_() instanceof EntityBlock entityBlock && !blockEntities.containsKey(pos)) {
            BlockEntity be = entityBlock.m_142194_(pos, state);
            if (be != null) {
                blockEntities.put(pos, be);
                be.m_142339_(this);
            }
        }
        return true;
    }

    // removeBlock
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    // getBlockEntity
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    // removeBlockEntity
    public void m_46747_(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.m_7651_();
    }

    /** Host: the block entities in the level, in the order they were made. */
    public List<BlockEntity> blockEntities() {
        return new ArrayList<>(blockEntities.values());
    }

    /** Host: a world save and reload: each block entity is written to its tag and read back into a new one. */
    public void reloadBlockEntities() {
        Map<BlockPos, BlockEntity> old = new LinkedHashMap<>(blockEntities);
        blockEntities.clear();
        old.forEach((pos, be) -> {
            CompoundTag tag = be.m_187480_();
            BlockEntity loaded = be.m_58903_().m_155264_(pos, m_8055_(pos));
            loaded.m_142466_(tag);
            blockEntities.put(pos, loaded);
            loaded.m_142339_(this);
        });
    }

    // getGameTime
    public long m_46467_() {
        return gameTime;
    }

    /** Host: the game time, which server ticks advance. */
    public void setGameTime(long time) {
        this.gameTime = time;
    }

    // playSound
    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    // levelEvent
    public void m_46796_(int event, BlockPos pos, int data) {
        levelEvents.add(event);
    }

    // destroyBlockProgress
    public void m_6801_(int breakerId, BlockPos pos, int progress) {
        if (progress < 0 || progress > 9) cracks.remove(breakerId);
        else cracks.put(breakerId, progress);
    }

    // sendBlockUpdated
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    // updateNeighbourForOutputSignal: the stand-in has no comparators to tell
    public void m_46717_(BlockPos pos, Block block) {
    }
}
