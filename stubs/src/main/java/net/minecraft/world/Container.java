// Stand-in for Minecraft's Container: numbered item slots; does plain work.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    // getContainerSize
    int m_6643_();

    // getItem
    ItemStack m_8020_(int slot);

    // setItem
    void m_6836_(int slot, ItemStack stack);

    // removeItem: up to count items taken from the slot
    default ItemStack m_7407_(int slot, int count) {
        ItemStack taken = m_8020_(slot).m_41620_(count);
        m_6596_();
        return taken;
    }

    // setChanged
    default void m_6596_() {
    }

    // getMaxStackSize
    default int m_6893_() {
        return 64;
    }
}
