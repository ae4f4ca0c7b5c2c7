// Stand-in for Forge's ItemStackHandler: a list of item slots, saved to and read from a tag; does plain work.
package net.minecraftforge.items;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

/**
 * Implements only IItemHandler here, not Forge's IItemHandlerModifiable or INBTSerializable, and
 * has no setSize.
 */
public class ItemStackHandler implements IItemHandler {
    protected List<ItemStack> stacks;

    public ItemStackHandler(int size) {
        this.stacks = new ArrayList<>(Collections.nCopies(size, ItemStack.f_41583_));
    }

    @Override
    public int getSlots() {
        return stacks.size();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return stacks.get(slot);
    }

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks.set(slot, stack);
        onContentsChanged(slot);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.m_41619_() || !isItemValid(slot, stack)) return stack;
        ItemStack here = stacks.get(slot);
        if (!here.m_41619_() && !ItemStack.m_150942_(here, stack)) return stack;
        int room = Math.min(getSlotLimit(slot), stack.m_41741_()) - here.m_41613_();
        if (room <= 0) return stack;
        int moved = Math.min(room, stack.m_41613_());
        if (!simulate) {
            // Always stores a copy; Forge's handler puts the caller's own stack into an empty slot
            // when all of it fits.
            ItemStack placed = stack.m_41777_();
            placed.m_41764_(here.m_41613_() + moved);
            setStackInSlot(slot, placed);
        }
        ItemStack rest = stack.m_41777_();
        rest.m_41774_(moved);
        return rest.m_41619_() ? ItemStack.f_41583_ : rest;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack here = stacks.get(slot);
        if (amount <= 0 || here.m_41619_()) return ItemStack.f_41583_;
        ItemStack copy = here.m_41777_();
        ItemStack taken = copy.m_41620_(amount);
        if (!simulate) setStackInSlot(slot, copy.m_41619_() ? ItemStack.f_41583_ : copy);
        return taken;
    }

    @Override
    public int getSlotLimit(int slot) {
        return 64;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return true;
    }

    protected void onContentsChanged(int slot) {
    }

    public CompoundTag serializeNBT() {
        ListTag items = new ListTag();
        for (int i = 0; i < stacks.size(); i++) {
            if (stacks.get(i).m_41619_()) continue;
            CompoundTag item = new CompoundTag();
            item.m_128405_("Slot", i);
            items.add(stacks.get(i).m_41739_(item));
        }
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Items", items);
        tag.m_128405_("Size", stacks.size());
        return tag;
    }

    /**
     * Unlike Forge, calls no onLoad hook after reading.
     */
    public void deserializeNBT(CompoundTag tag) {
        int size = tag.m_128441_("Size") ? tag.m_128451_("Size") : stacks.size();
        stacks = new ArrayList<>(Collections.nCopies(size, ItemStack.f_41583_));
        ListTag items = tag.m_128437_("Items", 10);
        for (int i = 0; i < items.size(); i++) {
            CompoundTag item = items.m_128728_(i);
            int slot = item.m_128451_("Slot");
            if (slot >= 0 && slot < size) stacks.set(slot, ItemStack.m_41712_(item));
        }
    }
}
