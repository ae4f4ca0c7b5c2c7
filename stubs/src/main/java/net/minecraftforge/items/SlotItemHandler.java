// Stand-in for Forge's SlotItemHandler: a menu slot over an item handler's slot; does plain work.
package net.minecraftforge.items;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotItemHandler extends Slot {
    private final IItemHandler handler;
    private final int index;

    public SlotItemHandler(IItemHandler handler, int index, int x, int y) {
        super(new SimpleContainer(0), index, x, y);
        this.handler = handler;
        this.index = index;
    }

    @Override
    public ItemStack m_7993_() {
        return handler.getStackInSlot(index);
    }

    /**
     * Casts to ItemStackHandler where Forge casts to IItemHandlerModifiable.
     */
    @Override
    public void m_5852_(ItemStack stack) {
        ((ItemStackHandler) handler).setStackInSlot(index, stack);
        m_6654_();
    }

    @Override
    public void m_6654_() {
    }

    /**
     * Forge also refuses an empty stack here.
     */
    @Override
    public boolean m_5857_(ItemStack stack) {
        return handler.isItemValid(index, stack);
    }

    @Override
    public int m_6641_() {
        return handler.getSlotLimit(index);
    }

    @Override
    public ItemStack m_6201_(int amount) {
        return handler.extractItem(index, amount, false);
    }
}
