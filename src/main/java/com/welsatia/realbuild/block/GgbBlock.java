/*
 * Defines a tiered storage block whose block entity holds the inventory, owner and multiblock
 * link. The tier fixes hardness, sound and tool flags at construction, and it also sets the slot
 * count sent when a menu opens. Placing the block records the placer's name as owner and runs a
 * multiblock check. m_6227_ opens the main block entity's menu after an access check, and removal
 * drops the inventory. A ticker forwards to GgbBlockEntity.tick only when m_5776_ is false.
 */
package com.welsatia.realbuild.block;

import com.welsatia.realbuild.block.entity.GgbBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/**
 * 储物柜方块 GGB
 * 支持 3 个等级：木质、铁质、钻石
 * 可与其他 GGB 方块合并为多方块储物柜
 */
public class GgbBlock extends Block implements EntityBlock {

    public enum Tier {
        WOOD,
        IRON,
        DIAMOND
    }

    /**
     * Set once in the constructor; it chooses the block properties.
     */
    private final Tier tier;

    public GgbBlock(Tier tier) {
        super(getProperties(tier));
        this.tier = tier;
    }

    /**
     * WOOD gets 2.0/3.0, IRON gets 5.0/6.0 and DIAMOND gets 5.0/12.0, and only the last two add
     * m_60999_. The switch covers every Tier, so adding a constant requires a new case here.
     */
    private static Properties getProperties(Tier tier) {
        return switch (tier) {
            case WOOD -> Properties.m_284310_()
                    .m_60913_(2.0F, 3.0F)
                    .m_60918_(SoundType.f_56736_);
            case IRON -> Properties.m_284310_()
                    .m_60913_(5.0F, 6.0F)
                    .m_60918_(SoundType.f_56743_)
                    .m_60999_();
            case DIAMOND -> Properties.m_284310_()
                    .m_60913_(5.0F, 12.0F)
                    .m_60918_(SoundType.f_56743_)
                    .m_60999_();
        };
    }

    public Tier getTier() {
        return tier;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level world, BlockPos pos,
            Player player, InteractionHand hand, BlockHitResult hit) {
        // All work is skipped when m_5776_() is true; the method then only returns SUCCESS.
        if (!world.m_5776_()) {
            BlockEntity be = world.m_7702_(pos);
            if (be instanceof GgbBlockEntity ggbBe) {
                // Access and the menu go through the main block entity, so each block of a merged
                // storage opens the same inventory.
                var mainBe = ggbBe.getMainBlockEntity();
                if (mainBe.canAccess(player)) {
                    world.m_5594_(null, pos, SoundEvents.f_11725_, SoundSource.BLOCKS, 0.5F, 1.0F);

                    // The extra buffer carries the main block's position, then the slot count, and
                    // it must be read back in that order. The count follows the main block's tier,
                    // not this block's: WOOD gives 12, IRON 18 and DIAMOND 24.
                    NetworkHooks.openScreen((ServerPlayer) player, mainBe, buf -> {
                        buf.m_130064_(mainBe.m_58899_());
                        int slots = mainBe.getTier() == Tier.WOOD ? 12
                                : mainBe.getTier() == Tier.IRON ? 18 : 24;
                        buf.writeInt(slots);
                    });
                } else {
                    player.m_5661_(Component.m_237115_("realbuild.ggb.no_access"), true);
                }
            }
        }
        // SUCCESS is returned even when access is denied or no GgbBlockEntity is found.
        return InteractionResult.SUCCESS;
    }

    @Override
    public void m_6402_(Level world, BlockPos pos, BlockState state,
            @Nullable LivingEntity placer, ItemStack stack) {
        // The owner is set only when the placer is a Player; other placers leave the owner unset.
        if (!world.m_5776_() && placer instanceof Player player) {
            BlockEntity be = world.m_7702_(pos);
            if (be instanceof GgbBlockEntity ggbBe) {
                ggbBe.setOwner(player.m_36316_().getName());
                ggbBe.checkMultiblock();
            }
        }
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(
            Level level, BlockState state, BlockEntityType<T> type) {
        // When m_5776_ is true no ticker is returned, and the instanceof check ignores block
        // entities of other types.
        return level.m_5776_() ? null : (l, p, s, be) -> {
            if (be instanceof GgbBlockEntity ggb) {
                GgbBlockEntity.tick(l, p, s, ggb);
            }
        };
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos,
            BlockState newState, boolean isMoving) {
        // When the new state still belongs to this block, nothing runs, so a state-only change
        // keeps the inventory. Otherwise the items drop and neighbours are notified before super
        // runs.
        if (!state.m_60713_(newState.m_60734_())) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof GgbBlockEntity ggbBe) {
                // Drops the contents of this block's own inventory, from getInventory, before its
                // block entity goes away.
                Containers.m_19002_(level, pos, ggbBe.getInventory());
                level.m_46717_(pos, this);
            }
            super.m_6810_(state, level, pos, newState, isMoving);
        }
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Each placed block gets its own entity; linking into a multiblock happens later through
        // checkMultiblock on placement.
        return new GgbBlockEntity(pos, state);
    }
}
