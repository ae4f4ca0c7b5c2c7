/*
 * Implements the spatula, an item that stores a material block id and a charge count in its NBT
 * and spends them to restore repair stages of blocks recorded in RealbuildEventManager's per-level
 * owner data. Sneaking use opens GuishpatelMenu on the server and sends the player's position and
 * the hand as extra data. Non-sneaking use on a block needs a charge and a material identical to
 * the target block. It raises the stored stage by a fifth of the block's stage count, damages the
 * item, updates the crack overlay and spends one charge. The bar, its colour and the tooltip are
 * all read from the same two NBT keys.
 */
package com.welsatia.realbuild.item;

import com.welsatia.realbuild.RealbuildEventManager;
import com.welsatia.realbuild.config.RealbuildConfig;
import com.welsatia.realbuild.world.inventory.GuishpatelMenu;

import io.netty.buffer.Unpooled;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.network.NetworkHooks;

public class ShpatielItem extends Item {

	// Ключи NBT для хранения данных
	public static final String NBT_MATERIAL = "shpatiel_material"; // ID блока материала
	/**
	 * A value of 0 or less is treated as an empty spatula.
	 */
	public static final String NBT_CHARGES = "shpatiel_charges";   // Сколько раз можно использовать

	/**
	 * Floor for the bar's denominator: 3 charges give round(13 * 3 / 5) = 8 of 13 segments, and 5
	 * or more charges give a full bar.
	 */
	private static final int MIN_FULL_BAR_CHARGES = 5; // Минимальный максимум зарядов для полоски

	public ShpatielItem() {
		super(new Item.Properties()
				.m_41487_(1) // Макс размер стака: 1 (как у инструментов)
				.m_41503_(100) // Прочность как у инструмента
		);
	}
	
	// ============================================================
	// 1. РЕГИСТРАЦИЯ КЛИКА ПКМ (Открытие GUI)
	// ============================================================
	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
		ItemStack itemstack = entity.m_21120_(hand);
		
		// Если зажат Shift -> Открываем меню
		if (entity.m_6047_()) {
			// The menu is opened only when f_46443_ is false and the player is a ServerPlayer; the
			// other side just returns the same result below.
			if (!world.f_46443_ && entity instanceof ServerPlayer serverPlayer) {
				// The provider builds the server-side menu, and the writer lambda sends the same
				// position and hand byte to the client. Both buffers must hold the same fields in
				// the same order, because GuishpatelMenu is constructed from them on both sides.
				NetworkHooks.openScreen(serverPlayer, new MenuProvider() {
					@Override
					public Component m_5446_() {
						return Component.m_237115_("realbuild.item.shpatiel");
					}
					
					@Override
					public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
						// Передача позиции игрока и руки держания
						FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
						buf.m_130064_(serverPlayer.m_20183_()); // BlockPos
						// Hand byte: 0 for the main hand, 1 for the other hand.
						buf.writeByte(hand == InteractionHand.MAIN_HAND ? 0 : 1);
						return new GuishpatelMenu(id, inventory, buf);
					}
				}, buf -> {
					buf.m_130064_(serverPlayer.m_20183_());
					buf.writeByte(hand == InteractionHand.MAIN_HAND ? 0 : 1);
				});
			}
			return InteractionResultHolder.m_19090_(itemstack); // SUCCESS
		}
		return InteractionResultHolder.m_19098_(itemstack); // PASS
	}

	// ============================================================
	// 2. ИСПОЛЬЗОВАНИЕ НА БЛОКЕ (ПКМ по блоку)
	// ============================================================
	@Override
	public InteractionResult m_6225_(UseOnContext context) {
		// ВАЖНО: Если зажат Shift, разрешаем открыть меню через m_7203_
		if (context.m_43723_() != null && context.m_43723_().m_6047_()) {
			return InteractionResult.PASS; // Позволяет m_7203_ вызваться
		}

		Level level = context.m_43725_();
		BlockPos pos = context.m_8083_();
		Player player = context.m_43723_();
		ItemStack stack = context.m_43722_();

		// All repair logic runs only past this check, which is also what allows the ServerLevel
		// cast below.
		if (level.f_46443_ || player == null) {
			return InteractionResult.PASS;
		}

		ServerLevel serverLevel = (ServerLevel) level;
		Block targetBlock = level.m_8055_(pos).m_60734_();

		// 1. Проверка: Это блок, который нельзя чинить?
		if (RealbuildEventManager.IGNORED_BLOCKS.contains(targetBlock)) {
			return InteractionResult.PASS;
		}

		// 2. Проверка: Это блок игрока (в нашем MOD-режиме)?
		RealbuildEventManager.BlockOwnerData ownerData = RealbuildEventManager.BlockOwnerData.get(level);
		// Positions missing from the owner map are left alone, so use on them continues as if the
		// spatula did nothing.
		if (ownerData == null || !ownerData.owners.containsKey(pos)) {
			return InteractionResult.PASS; // Ванильный блок
		}

		// 3. Проверка зарядов и материала
		CompoundTag tag = stack.m_41784_();
		int charges = tag.m_128451_(NBT_CHARGES);
		if (charges <= 0) {
			player.m_5661_(Component.m_237115_("realbuild.shpatiel.empty").m_130940_(ChatFormatting.RED), true);
			return InteractionResult.FAIL;
		}

		String materialId = tag.m_128461_(NBT_MATERIAL);
		// A missing or empty material fails silently, unlike the empty-charges case, which shows a
		// message.
		if (materialId.isEmpty()) return InteractionResult.FAIL;

		Block material = getBlockFromId(materialId);
		// getBlockFromId returns Blocks.f_50016_ for an id it cannot parse, and that result is
		// rejected here.
		if (material == Blocks.f_50016_) return InteractionResult.FAIL;

		// 4. Проверка совместимости материала с блоком
		if (!isMaterialCompatible(material, targetBlock)) {
			player.m_5661_(Component.m_237115_("realbuild.shpatiel.incompatible").m_130940_(ChatFormatting.RED), true);
			return InteractionResult.FAIL;
		}

		// 5. Логика ремонта (RealBuild Math)
		int currentStage = ownerData.stages.getOrDefault(pos, RealbuildEventManager.getBlockStages(targetBlock));
		int maxStages = RealbuildEventManager.getBlockStages(targetBlock);

		if (currentStage >= maxStages) {
			player.m_5661_(Component.m_237115_("realbuild.shpatiel.full").m_130940_(ChatFormatting.YELLOW), true);
			return InteractionResult.FAIL;
		}

		// Ремонтируем на 20% от макс. стадий
		int repairAmount = maxStages / 5;
		int newStage = Math.min(currentStage + repairAmount, maxStages);

		// Применяем изменения
		ownerData.stages.put(pos, newStage);
		ownerData.m_77762_(); 

		// Урон предмету
		stack.m_41622_((int) Math.round(RealbuildConfig.TOOL_DAMAGE_MULTIPLIER.get()), player, (p) -> p.m_21190_(context.m_43724_()));
		
		// Синхронизация визуального треска
		if (newStage >= maxStages) {
			// The same id, pos.hashCode(), is used in both branches, so every update for one
			// position goes under one key; -1 is sent once the block is full.
			serverLevel.m_6801_(pos.hashCode(), pos, -1);
		} else {
			// With maxStages 10 and newStage 4, percent is 0.6 and crackStage is 6. The clamp
			// keeps the value within 0..9.
			float percent = 1.0f - ((float) newStage / maxStages);
			int crackStage = (int) (percent * 10);
			// The clamp only matters when newStage is 0: percent 1.0 would give 10.
			crackStage = Math.min(crackStage, 9);
			serverLevel.m_6801_(pos.hashCode(), pos, crackStage);
		}

		// Списываем заряд
		tag.m_128405_(NBT_CHARGES, charges - 1);
		// Using the last charge also removes the material, which hides the bar and switches the
		// tooltip to its empty text.
		if (charges - 1 <= 0) {
			tag.m_128473_(NBT_MATERIAL);
			tag.m_128405_(NBT_CHARGES, 0);
		}

		// Эффекты (Звуки и Частицы)
		serverLevel.m_5594_(null, pos, SoundEvents.f_11716_, SoundSource.PLAYERS, 1.0f, 0.6f);
		serverLevel.m_5594_(null, pos, SoundEvents.f_12384_, SoundSource.PLAYERS, 0.8f, 1.0f);
		serverLevel.m_8767_(ParticleTypes.f_123796_, 
			pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
			10, 0.3, 0.3, 0.3, 0.05);
		
		// The message reports the charges left after this use.
		player.m_5661_(Component.m_237110_("realbuild.shpatiel.repaired", charges - 1).m_130940_(ChatFormatting.GREEN), true);
		
		return InteractionResult.SUCCESS;
	}

	// ============================================================
	// 3. МЕТОДЫ ДЛЯ ОТОБРАЖЕНИЯ ЗАРЯДОВ (DURABILITY BAR)
	// ============================================================
	
	public boolean m_142522_(ItemStack stack) {
		CompoundTag tag = stack.m_41783_();
		// The bar is shown only while the charges key exists and holds more than 0.
		return tag != null && tag.m_128441_(NBT_CHARGES) && tag.m_128451_(NBT_CHARGES) > 0;
	}

	public int m_142158_(ItemStack stack) {
		CompoundTag tag = stack.m_41783_();
		if (tag == null) return 0;
		int charges = tag.m_128451_(NBT_CHARGES);
		int maxCharges = Math.max(charges, MIN_FULL_BAR_CHARGES);
		// 13 is the width of the full bar.
		return Math.round(13.0f * charges / maxCharges);
	}

	public int m_142159_(ItemStack stack) {
		CompoundTag tag = stack.m_41783_();
		if (tag == null) return 0xFFFFFF;
		// Colour is picked by substring, in this order: an id containing both "iron" and "diamond"
		// gets the iron colour, and any other id, including an empty one, gets brown.
		String mat = tag.m_128461_(NBT_MATERIAL);
		if (mat.contains("iron")) return 0xD8D8D8;
		if (mat.contains("diamond")) return 0x00FFFF;
		if (mat.contains("netherite")) return 0x4A4A4A;
		return 0x8B4513;
	}

	// ============================================================
	// 4. ТУЛТИП
	// ============================================================
	@Override
	public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> tooltip, TooltipFlag flag) {
		CompoundTag tag = stack.m_41783_();

		// The empty-state lines are shown when there is no tag, no material key, or an empty
		// material string.
		if (tag == null || !tag.m_128441_(NBT_MATERIAL) || tag.m_128461_(NBT_MATERIAL).isEmpty()) {
			tooltip.add(Component.m_237115_("realbuild.shpatiel.tooltip.empty").m_130940_(ChatFormatting.DARK_GRAY));
			tooltip.add(Component.m_237115_("realbuild.shpatiel.tooltip.load").m_130940_(ChatFormatting.GOLD));
		} else {
			String materialId = tag.m_128461_(NBT_MATERIAL);
			int charges = tag.m_128451_(NBT_CHARGES);
			// An unknown id resolves to the fallback block, whose name is shown.
			Block material = getBlockFromId(materialId);
			String materialName = material.m_49954_().getString();

			tooltip.add(Component.m_237110_("realbuild.shpatiel.tooltip.material", materialName).m_130940_(ChatFormatting.GRAY));
			tooltip.add(Component.m_237110_("realbuild.shpatiel.tooltip.charges", charges).m_130940_(ChatFormatting.GREEN));
		}

		// The usage line is added in both branches.
		tooltip.add(Component.m_237115_("realbuild.shpatiel.tooltip.use").m_130940_(ChatFormatting.AQUA));
	}

	// ============================================================
	// ХЕЛПЕРС
	// ============================================================

	private boolean isMaterialCompatible(Block material, Block target) {
		// Only the identical block counts as compatible, so the loaded material must be exactly
		// the block being repaired.
		if (material == target) return true;
		return false;
	}

	private Block getBlockFromId(String id) {
		ResourceLocation rl = ResourceLocation.m_135820_(id);
		// A null from parsing yields Blocks.f_50016_, which the use code and its callers treat as
		// no material.
		return rl != null ? BuiltInRegistries.f_256975_.m_7745_(rl) : Blocks.f_50016_;
	}
}
