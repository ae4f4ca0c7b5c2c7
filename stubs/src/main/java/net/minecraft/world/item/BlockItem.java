// Stand-in for Minecraft's BlockItem: the item form of a block, which places it; does plain work.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    // getBlock
    public Block m_40614_() {
        return block;
    }
}
