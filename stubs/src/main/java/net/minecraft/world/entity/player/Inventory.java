// Stand-in for Minecraft's Inventory: a player's 36 slots (hotbar 0-8) and off hand; does plain work.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final List<ItemStack> f_35974_;
    public final List<ItemStack> f_35976_;
    public int f_35977_;
    public final Player f_35978_;

    /** With shared, the slots are the same as that inventory's, as a client sees its server player's. */
    public Inventory(Player player, @Nullable Inventory shared) {
        this.f_35978_ = player;
        this.f_35974_ = shared != null ? shared.f_35974_ : new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
        this.f_35976_ = shared != null ? shared.f_35976_ : new ArrayList<>(Collections.nCopies(1, ItemStack.f_41583_));
    }

    // getSelected
    public ItemStack m_36056_() {
        return f_35974_.get(f_35977_);
    }

    @Override
    public int m_6643_() {
        return f_35974_.size() + f_35976_.size();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot < 36 ? f_35974_.get(slot) : f_35976_.get(slot - 36);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot < 36) f_35974_.set(slot, stack);
        else f_35976_.set(slot - 36, stack);
    }

    // add: fills stacks of the same item, then empty slots; true when all of it went in
    public boolean m_36054_(ItemStack stack) {
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
            ItemStack here = f_35974_.get(i);
            if (ItemStack.m_150942_(here, stack)) {
                int moved = Math.min(stack.m_41613_(), here.m_41741_() - here.m_41613_());
                here.m_41769_(moved);
                stack.m_41774_(moved);
            }
        }
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                f_35974_.set(i, stack.m_41620_(stack.m_41741_()));
            }
        }
        return stack.m_41619_();
    }

    // placeItemBackInInventory: what does not fit is dropped
    public void m_150079_(ItemStack stack) {
        if (!m_36054_(stack)) f_35978_.m_36176_(stack, false);
    }
}
