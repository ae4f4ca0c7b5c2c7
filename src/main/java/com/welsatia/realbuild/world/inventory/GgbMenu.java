/*
 * Builds the container for a GGB block: storage slots backed by the block entity's item handler,
 * then 27 inventory slots and 9 hotbar slots. The server constructor derives the slot count from
 * the block entity's tier and notifies the block entity on open. The client constructor reads
 * position and count from the buffer. Both paths end in the private constructor, which lays out
 * the slots. Shift-clicks move stacks between the storage range and the player range, and closing
 * notifies the block entity.
 */
package com.welsatia.realbuild.world.inventory;

import com.welsatia.realbuild.block.GgbBlock;
import com.welsatia.realbuild.block.entity.GgbBlockEntity;
import com.welsatia.realbuild.init.RealbuildModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

/**
 * Storage of a GGB: its first getSlotCount() slots are the block entity's item handler, in three
 * rows, followed by the player's inventory and hotbar.
 */
public class GgbMenu extends AbstractContainerMenu {
    private final int slotCount;
    private final GgbBlockEntity blockEntity;

    // Server side: opened on the main block entity at pos.
    public GgbMenu(int id, Inventory inv, BlockPos pos) {
        // onMenuOpened runs only on this path, and only after the delegated constructor has
        // resolved blockEntity.
        this(id, inv, pos, slotsFor(inv, pos));
        if (blockEntity != null) blockEntity.onMenuOpened(inv.f_35978_);
    }

    // Client side: reads the position, then the slot count that GgbBlock writes.
    public GgbMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        this(id, inv, buf.m_130135_(), buf.readInt());
    }

    private GgbMenu(int id, Inventory inv, BlockPos pos, int slotCount) {
        super(RealbuildModMenus.GGB.get(), id);
        this.slotCount = slotCount;
        // A missing or different block entity leaves blockEntity null. The menu then uses a fresh
        // empty handler, and the validity check below always passes.
        this.blockEntity = inv.f_35978_.m_9236_().m_7702_(pos) instanceof GgbBlockEntity be ? be : null;
        IItemHandler storage = blockEntity == null ? new ItemStackHandler(slotCount)
                : blockEntity.getCapability(ForgeCapabilities.ITEM_HANDLER, null).resolve().orElse(new ItemStackHandler(slotCount));
        // Storage is laid out in three rows, so 12 slots give 4 columns, 18 give 6 and 24 give 8.
        // For example, slot 7 of 18 lands in column 1, row 1, at x 26, y 36.
        int columns = slotCount / 3;
        for (int i = 0; i < slotCount; i++) {
            this.m_38897_(new SlotItemHandler(storage, i, 8 + (i % columns) * 18, 18 + (i / columns) * 18));
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory indices 9 to 35 fill three rows from y 84, and the hotbar's indices 0
                // to 8 follow at y 142. Together they become menu slots slotCount to slotCount +
                // 35.
                this.m_38897_(new Slot(inv, 9 + row * 9 + col, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(inv, col, 8 + col * 18, 142));
        }
    }

    private static int slotsFor(Inventory inv, BlockPos pos) {
        // The three tiers give 12, 18 or 24 slots. Without a GGB block entity at pos, the count
        // falls back to 24.
        if (!(inv.f_35978_.m_9236_().m_7702_(pos) instanceof GgbBlockEntity be)) return 24;
        return be.getTier() == GgbBlock.Tier.WOOD ? 12 : be.getTier() == GgbBlock.Tier.IRON ? 18 : 24;
    }

    public int getSlotCount() {
        return slotCount;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        // The copy is taken before the move because the merge shrinks stack in place; returning it
        // reports what was moved. A storage slot is merged into the player range searching from
        // its end, so with 18 storage slots, slot 0 goes first to menu slot 53, the last hotbar
        // slot.
        ItemStack original = stack.m_41777_();
        // Storage goes to the player's inventory, anything else into the storage.
        boolean moved = index < slotCount
                ? this.m_38903_(stack, slotCount, this.f_38839_.size(), true)
                : this.m_38903_(stack, 0, slotCount, false);
        // Empty means nothing moved; otherwise the slot is cleared if the stack ran out, or left
        // holding the remainder.
        if (!moved) return ItemStack.f_41583_;
        slot.m_5852_(stack.m_41619_() ? ItemStack.f_41583_ : stack);
        return original;
    }

    @Override
    public boolean m_6875_(Player player) {
        // A menu without a block entity always stays valid; otherwise validity depends on the
        // block entity's m_58901_ being false.
        return blockEntity == null || !blockEntity.m_58901_();
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // This runs on whichever side found a block entity, while onMenuOpened is called only from
        // the server-side constructor.
        if (blockEntity != null) blockEntity.onMenuClosed(player);
    }
}
