// Stand-in for Minecraft's Player: a named player with an inventory, an open menu, a game mode and the messages it was shown; does plain work.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Team;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory;
    @Nullable
    public AbstractContainerMenu f_36096_;
    private boolean creative;
    /** Every message shown to the player, chat and action bar alike, in order. */
    public final List<Component> messages = new ArrayList<>();

    protected Player(Level level, GameProfile profile, @Nullable Inventory sharedInventory) {
        super(level, profile.getId());
        this.profile = profile;
        this.inventory = new Inventory(this, sharedInventory);
    }

    // getGameProfile
    public GameProfile m_36316_() {
        return profile;
    }

    // getInventory
    public Inventory m_150109_() {
        return inventory;
    }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.m_36056_() : inventory.f_35976_.get(0);
    }

    @Override
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.f_35974_.set(inventory.f_35977_, stack);
        else inventory.f_35976_.set(0, stack);
    }

    // isCreative
    public boolean m_7500_() {
        return creative;
    }

    /** Host: creative or survival. */
    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    // getTeam
    @Override
    @Nullable
    public Team m_5647_() {
        return m_20194_() != null ? m_20194_().m_129896_().m_83500_(profile.getName()) : null;
    }

    // displayClientMessage
    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message);
    }

    // sendSystemMessage
    public void m_213846_(Component message) {
        messages.add(message);
    }

    // drop: the stack falls in front of the player
    public void m_36176_(ItemStack stack, boolean includeThrower) {
        if (!stack.m_41619_()) level.drops.add(stack);
    }

    // closeContainer
    public void m_6915_() {
        if (f_36096_ != null) f_36096_.m_6877_(this);
        f_36096_ = null;
    }
}
