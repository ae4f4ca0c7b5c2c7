// Stand-in for Minecraft's BlockState: one state of a block (the stand-in's blocks have one each); does plain work.
package net.minecraft.world.level.block.state;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    // getBlock
    public Block m_60734_() {
        return block;
    }

    // is(TagKey)
    public boolean m_204336_(TagKey<Block> tag) {
        return tag.m_203656_(block);
    }

    // is(Block)
    public boolean m_60713_(Block other) {
        return block == other;
    }

    // getSoundType
    public SoundType m_60827_() {
        return block.m_49962_(this);
    }

    // isAir
    public boolean m_60795_() {
        return block == Blocks.f_50016_ || block == Blocks.f_50627_ || block == Blocks.f_50626_;
    }
}
