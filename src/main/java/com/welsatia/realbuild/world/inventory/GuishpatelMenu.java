package com.welsatia.realbuild.world.inventory;

import com.welsatia.realbuild.config.RealbuildConfig;
import com.welsatia.realbuild.init.RealbuildModMenus;
import com.welsatia.realbuild.item.ShpatielItem;

import java.util.HashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Menu of the spatula: one material slot, which loads the spatula, and the player's inventory.
 * Built on both sides from the player's position and the hand byte that ShpatielItem writes.
 */
public class GuishpatelMenu extends AbstractContainerMenu {
    public static final HashMap<String, Object> guistate = new HashMap<>();
    public final Level world;
    public final Player entity;
    public final int x, y, z;
    public final InteractionHand hand;
    private final SimpleContainer material = new SimpleContainer(1);

    public GuishpatelMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
        super(RealbuildModMenus.GUISHPATEL.get(), id);
        this.entity = inv.f_35978_;
        this.world = inv.f_35978_.m_9236_();
        BlockPos pos = extraData.m_130135_();
        this.x = pos.m_123341_();
        this.y = pos.m_123342_();
        this.z = pos.m_123343_();
        this.hand = extraData.readByte() == 0 ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        this.m_38897_(new Slot(material, 0, 80, 35) {
            @Override
            public void m_6654_() {
                super.m_6654_();
                loadSpatula();
            }
        });
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.m_38897_(new Slot(inv, 9 + row * 9 + col, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(inv, col, 8 + col * 18, 142));
        }
    }

    /**
     * Loads the block item in the material slot into the spatula in the menu's hand: an empty
     * spatula or one of the same material takes the whole stack, repairRatio charges an item.
     * Another block stays in the slot.
     */
    private void loadSpatula() {
        ItemStack stack = material.m_8020_(0);
        ItemStack spatula = entity.m_21120_(hand);
        if (world.f_46443_ || !(stack.m_41720_() instanceof BlockItem item) || !(spatula.m_41720_() instanceof ShpatielItem)) return;
        String id = BuiltInRegistries.f_256975_.m_7981_(item.m_40614_()).toString();
        CompoundTag tag = spatula.m_41784_();
        String loaded = tag.m_128461_(ShpatielItem.NBT_MATERIAL);
        if (!loaded.isEmpty() && !loaded.equals(id)) return;
        tag.m_128359_(ShpatielItem.NBT_MATERIAL, id);
        tag.m_128405_(ShpatielItem.NBT_CHARGES,
                tag.m_128451_(ShpatielItem.NBT_CHARGES) + stack.m_41613_() * RealbuildConfig.REPAIR_RATIO.get());
        material.m_6836_(0, ItemStack.f_41583_);
    }

    // What is left in the material slot goes back to the player.
    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        if (!world.f_46443_ && !material.m_8020_(0).m_41619_()) {
            player.m_150109_().m_150079_(material.m_8020_(0));
            material.m_6836_(0, ItemStack.f_41583_);
        }
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack original = stack.m_41777_();
        boolean moved = index == 0
                ? this.m_38903_(stack, 1, this.f_38839_.size(), true)
                : this.m_38903_(stack, 0, 1, false);
        if (!moved) return ItemStack.f_41583_;
        slot.m_5852_(stack.m_41619_() ? ItemStack.f_41583_ : stack);
        return original;
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }
}
