/*
 * Registers one block entity type, "ggb_controller", under the "realbuild" namespace. Its
 * instances come from GgbBlockEntity's constructor, and it is tied to the three GGB blocks. The
 * block list is read inside the supplier, so the entries in RealbuildModBlocks must already be
 * registered when this registry is filled.
 */
package com.welsatia.realbuild.init;

import com.welsatia.realbuild.block.entity.GgbBlockEntity;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RealbuildModBlockEntities {
    
    public static final DeferredRegister<BlockEntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "realbuild");
    
    /**
     * Each get() resolves a block registry object, so this supplier must run after the block
     * registry has been filled.
     */
    public static final RegistryObject<BlockEntityType<GgbBlockEntity>> GGB_ENTITY = REGISTRY.register("ggb_controller",
            () -> BlockEntityType.Builder.m_155273_(
                    GgbBlockEntity::new,
                    new Block[]{RealbuildModBlocks.GGB_WOOD.get(),
                    RealbuildModBlocks.GGB_IRON.get(),
                    RealbuildModBlocks.GGB_DIAMOND.get()}).m_58966_(null));
}
