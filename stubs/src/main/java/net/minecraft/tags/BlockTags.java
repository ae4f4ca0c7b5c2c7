// Stand-in for Minecraft's BlockTags: the vanilla block tags the mod names; they start empty and the host can put blocks in them; does plain work.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static TagKey<Block> f_13043_;
    public static TagKey<Block> f_13055_;
    public static TagKey<Block> f_13089_;
    public static TagKey<Block> f_13090_;
    public static TagKey<Block> f_13095_;
    public static TagKey<Block> f_13096_;
    public static TagKey<Block> f_13097_;
    public static TagKey<Block> f_13098_;
    public static TagKey<Block> f_13102_;
    public static TagKey<Block> f_13106_;
    public static TagKey<Block> f_144258_;
    public static TagKey<Block> f_144259_;
    public static TagKey<Block> f_144260_;
    public static TagKey<Block> f_144261_;
    public static TagKey<Block> f_144262_;
    public static TagKey<Block> f_144263_;
    public static TagKey<Block> f_144264_;
    public static TagKey<Block> f_215838_;

    static {
        standin.Vanilla.fill(BlockTags.class, TagKey.class, name -> TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("minecraft", name)));
    }
}
