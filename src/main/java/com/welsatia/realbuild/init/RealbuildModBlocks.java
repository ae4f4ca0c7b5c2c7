/*
 * Declares the three GGB blocks in the "realbuild" block registry, each a GgbBlock built for one
 * Tier: WOOD, IRON or DIAMOND. The suppliers run only when the registry is filled. The block
 * entity type and the block items look these entries up later through get().
 */
package com.welsatia.realbuild.init;

import com.welsatia.realbuild.block.GgbBlock;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RealbuildModBlocks {
    
    public static final DeferredRegister<Block> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCKS, "realbuild");
    
    public static final RegistryObject<Block> GGB_WOOD = REGISTRY.register("ggb_wood",
            () -> new GgbBlock(GgbBlock.Tier.WOOD));
    
    public static final RegistryObject<Block> GGB_IRON = REGISTRY.register("ggb_iron",
            () -> new GgbBlock(GgbBlock.Tier.IRON));
    
    public static final RegistryObject<Block> GGB_DIAMOND = REGISTRY.register("ggb_diamond",
            () -> new GgbBlock(GgbBlock.Tier.DIAMOND));
}
