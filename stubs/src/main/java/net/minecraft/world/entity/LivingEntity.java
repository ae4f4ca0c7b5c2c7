// Stand-in for Minecraft's LivingEntity: an entity with two hands; does plain work.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(Level level, UUID uuid) {
        super(level, uuid);
    }

    // getItemInHand
    public abstract ItemStack m_21120_(InteractionHand hand);

    // setItemInHand
    public abstract void m_21008_(InteractionHand hand, ItemStack stack);

    // getMainHandItem, getOffhandItem
    public ItemStack m_21205_() {
        return m_21120_(InteractionHand.MAIN_HAND);
    }

    public ItemStack m_21206_() {
        return m_21120_(InteractionHand.OFF_HAND);
    }

    // getUsedItemHand
    public InteractionHand m_7655_() {
        return usedHand;
    }

    /** Host: the hand the entity is using. */
    public void setUsedHand(InteractionHand hand) {
        this.usedHand = hand;
    }

    // broadcastBreakEvent: the item-break animation; the stand-in draws no entities
    public void m_21190_(InteractionHand hand) {
    }
}
