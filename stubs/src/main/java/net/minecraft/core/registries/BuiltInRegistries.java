// Stand-in for Minecraft's BuiltInRegistries: the game's registries; blocks fall back to air, others give null; does plain work.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BuiltInRegistries {
    public static final Registry<Block> f_256975_ = new Registry<>(Registries.f_256747_, new ResourceLocation("minecraft", "f_50016_"));
    public static final Registry<Item> f_257033_ = new Registry<>(Registries.f_256913_, new ResourceLocation("minecraft", "f_41852_"));
    public static final Registry<BlockEntityType<?>> f_257049_ = new Registry<>(Registries.f_256922_, null);
    public static final Registry<MenuType<?>> f_256818_ = new Registry<>(Registries.f_256798_, null);
    public static final Registry<CreativeModeTab> f_279662_ = new Registry<>(Registries.f_279569_, null);
}
