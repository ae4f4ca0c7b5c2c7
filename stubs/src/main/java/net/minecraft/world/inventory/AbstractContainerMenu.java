// Stand-in for Minecraft's AbstractContainerMenu: a menu's slots, the carried stack, clicks and shift-clicks; does plain work.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Keeps a menu's slots and the carried stack, and moves stacks on clicks.
 */
public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    public final int f_38840_;
    private final MenuType<?> type;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> type, int id) {
        this.type = type;
        this.f_38840_ = id;
    }

    // getType
    public MenuType<?> m_6772_() {
        return type;
    }

    // addSlot
    protected Slot m_38897_(Slot slot) {
        f_38839_.add(slot);
        return slot;
    }

    // getSlot
    public Slot m_38853_(int index) {
        return f_38839_.get(index);
    }

    // quickMoveStack
    public abstract ItemStack m_7648_(Player player, int index);

    // stillValid
    public abstract boolean m_6875_(Player player);

    // removed: the carried stack goes back to the player
    public void m_6877_(Player player) {
        if (!carried.m_41619_()) player.m_150109_().m_150079_(carried);
        carried = ItemStack.f_41583_;
    }

    // clicked: PICKUP takes, puts, merges or swaps with the carried stack; QUICK_MOVE shift-clicks until nothing moves
    public void m_150399_(int index, int button, ClickType clickType, Player player) {
        // The button is ignored here; in the game a right click takes half a stack or places one
        // item.
        Slot slot = m_38853_(index);
        if (clickType == ClickType.QUICK_MOVE) {
            ItemStack moved;
            do {
                moved = m_7648_(player, index);
            } while (!moved.m_41619_() && ItemStack.m_150942_(slot.m_7993_(), moved));
            return;
        }
        ItemStack here = slot.m_7993_();
        if (carried.m_41619_()) {
            carried = here.m_41619_() ? ItemStack.f_41583_ : slot.m_6201_(here.m_41613_());
        } else if (slot.m_5857_(carried)) {
            if (here.m_41619_() || ItemStack.m_150942_(here, carried)) {
                int room = Math.min(slot.m_6641_(), carried.m_41741_()) - here.m_41613_();
                ItemStack placed = carried.m_41620_(room);
                if (!placed.m_41619_()) placed.m_41764_(here.m_41613_() + placed.m_41613_());
                if (!placed.m_41619_()) slot.m_5852_(placed);
                if (carried.m_41619_()) carried = ItemStack.f_41583_;
            } else {
                slot.m_5852_(carried);
                carried = here;
            }
        }
    }

    // moveItemStackTo: merges into slots start..end-1 with the same item, then empty ones; true when anything moved
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = m_38853_(reverse ? end - 1 - n : start + n);
                ItemStack here = slot.m_7993_();
                // Unlike the game, which stops after one empty slot, this pass fills empty slots
                // until the stack runs out.
                boolean fits = pass == 0 ? !here.m_41619_() && ItemStack.m_150942_(here, stack) : here.m_41619_() && slot.m_5857_(stack);
                if (!fits) continue;
                int room = Math.min(slot.m_6641_(), stack.m_41741_()) - here.m_41613_();
                if (room <= 0) continue;
                ItemStack placed = stack.m_41620_(room);
                placed.m_41764_(here.m_41613_() + placed.m_41613_());
                slot.m_5852_(placed);
                moved = true;
            }
        }
        return moved;
    }
}
