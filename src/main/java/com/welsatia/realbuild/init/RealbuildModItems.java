/*
 * Registers the "realbuild" items: the spatula item and one BlockItem for each GGB block, under
 * the same id as its block. Each BlockItem supplier calls get() on the matching RealbuildModBlocks
 * entry, so the block registry must be filled before this one. All three block items use default
 * Item.Properties.
 */
package com.welsatia.realbuild.init;

import com.welsatia.realbuild.item.ShpatielItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RealbuildModItems {
	// Регистр предметов для Realbuild
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "realbuild");

	// Сам предмет "шпатель"
	public static final RegistryObject<Item> SHPATIEL = REGISTRY.register("shpatiel",
			() -> new ShpatielItem());
	
	// Предметы для GGB
	public static final RegistryObject<Item> GGB_WOOD = REGISTRY.register("ggb_wood",
			() -> new BlockItem(RealbuildModBlocks.GGB_WOOD.get(), new Item.Properties()));
	
	public static final RegistryObject<Item> GGB_IRON = REGISTRY.register("ggb_iron",
			() -> new BlockItem(RealbuildModBlocks.GGB_IRON.get(), new Item.Properties()));
	
	public static final RegistryObject<Item> GGB_DIAMOND = REGISTRY.register("ggb_diamond",
			() -> new BlockItem(RealbuildModBlocks.GGB_DIAMOND.get(), new Item.Properties()));
}
