// Stand-in for Minecraft's Block: a kind of block with its properties, default state, item and behaviour hooks; does plain work.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Holds a block's properties and default state, links it to its item, and supplies default
 * behaviour hooks.
 */
public class Block implements ItemLike {
    private static final List<BlockState> STATE_IDS = new ArrayList<>();
    private final Properties properties;
    private final BlockState defaultState;

    public Block(Properties properties) {
        this.properties = properties;
        this.defaultState = new BlockState(this);
    }

    public static class Properties {
        float destroyTime;
        float explosionResistance;
        SoundType sound = SoundType.f_56742_;
        boolean requiresCorrectTool;

        // of
        public static Properties m_284310_() {
            return new Properties();
        }

        // strength
        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = explosionResistance;
            return this;
        }

        // sound
        public Properties m_60918_(SoundType sound) {
            this.sound = sound;
            return this;
        }

        // requiresCorrectToolForDrops
        public Properties m_60999_() {
            this.requiresCorrectTool = true;
            return this;
        }
    }

    // defaultBlockState
    public BlockState m_49966_() {
        return defaultState;
    }

    // getSoundType
    public SoundType m_49962_(BlockState state) {
        return properties.sound;
    }

    @Override
    public Item m_5456_() {
        return Item.BY_BLOCK.getOrDefault(this, Items.f_41852_);
    }

    // byItem
    public static Block m_49814_(Item item) {
        return item instanceof BlockItem blockItem ? blockItem.m_40614_() : Blocks.f_50016_;
    }

    // getName
    public MutableComponent m_49954_() {
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(this);
        return Component.m_237115_("block." + id.m_135827_() + "." + id.m_135815_());
    }

    // getId: the state's number in the game's state list
    public static int m_49956_(BlockState state) {
        // Ids are given in the order states are first asked for, unlike the game, where each state
        // is numbered when blocks are registered.
        int id = STATE_IDS.indexOf(state);
        if (id < 0) {
            STATE_IDS.add(state);
            id = STATE_IDS.size() - 1;
        }
        return id;
    }

    // popResource: drops the stack at the position
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        // Unlike the game, this stub ignores the block-drops game rule.
        if (!level.m_5776_() && !stack.m_41619_()) level.drops.add(stack);
    }

    // use
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    // setPlacedBy
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
    }

    // onRemove: a block entity goes with its block
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (this instanceof EntityBlock && !state.m_60713_(newState.m_60734_())) {
            level.m_46747_(pos);
        }
    }
}
