/*
 * Block entity for an owned protection and repair block. It holds a 24-slot item store, an owner
 * and a tier. Once it has a level and a non-empty owner, it registers a protection zone through
 * RealbuildEventManager, which also flags a location as invalid when it is too close to another
 * block of this kind or overlaps another zone. On the server, each configured interval, it scans a
 * cube around itself for blocks recorded to the owner or a teammate that have lost stages or
 * gained decay. It uses up stored items to restore them and updates cracks, sounds and particles.
 * Four diamond blocks in a 2x2 square can merge: the main one keeps the zone, the ticking and the
 * inventory, and the other three defer to it through parentPos. All state is written to NBT and
 * sent to clients, so the menu can show status, radius and the time until the next repair.
 */
package com.welsatia.realbuild.block.entity;

import com.welsatia.realbuild.RealbuildEventManager;
import com.welsatia.realbuild.RealbuildMod;
import com.welsatia.realbuild.block.GgbBlock;
import com.welsatia.realbuild.config.RealbuildConfig;
import com.welsatia.realbuild.init.RealbuildModBlockEntities;
import com.welsatia.realbuild.world.inventory.GgbMenu;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

public class GgbBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * An empty owner means unclaimed: registerProtection does nothing and canAccess lets any
     * player in.
     */
    private String owner = "";
    private final ItemStackHandler inventory = new ItemStackHandler(24);
    private final LazyOptional<IItemHandler> inventoryHolder = LazyOptional.of(() -> inventory);
    /**
     * Null for a standalone block or the main block of a multiblock; set to the main block's
     * position for each of the other three parts.
     */
    private BlockPos parentPos = null;
    private boolean isMultiblock = false;
    private int radius = 8;
    /**
     * Game time of the last repair pass; it is compared with the level's game time to space passes
     * by the tier's interval.
     */
    private long lastRepairTime = 0;
    private boolean isActive = true;
    private boolean isInvalidLocation = false;
    /**
     * Free text shown to players; it is saved under the key lastError. A value containing "config"
     * stops registerProtection from reactivating the block.
     */
    private String status = "Waiting...";
    private GgbBlock.Tier tier = GgbBlock.Tier.WOOD;

    /**
     * The tier is read from the block, so a state whose block is not a GgbBlock keeps WOOD.
     */
    public GgbBlockEntity(BlockPos pos, BlockState state) {
        super(safeGetType(), pos, state);
        if (state.m_60734_() instanceof GgbBlock ggb) {
            this.tier = ggb.getTier();
        }
    }

    /**
     * Builds a new SimpleContainer of the same size and fills it slot by slot from the item
     * handler.
     */
    public SimpleContainer getInventory() {
        SimpleContainer container = new SimpleContainer(this.inventory.getSlots());
        for (int i = 0; i < this.inventory.getSlots(); i++) {
            container.m_6836_(i, this.inventory.getStackInSlot(i));
        }
        return container;
    }

    /**
     * Tries the registered type first and ignores any exception from it. It then looks up two
     * registry names in turn. As a last step it logs an error and asks the registered object
     * again.
     */
    private static BlockEntityType<?> safeGetType() {
        try {
            if (RealbuildModBlockEntities.GGB_ENTITY.isPresent())
                return RealbuildModBlockEntities.GGB_ENTITY.get();
        } catch (Exception ignored) {}

        BlockEntityType<?> found = BuiltInRegistries.f_257049_
                .m_7745_(new ResourceLocation("realbuild", "ggb_controller"));
        if (found != null) return found;

        found = BuiltInRegistries.f_257049_
                .m_7745_(new ResourceLocation("realbuild", "ggb"));
        if (found != null) return found;

        RealbuildMod.LOGGER.error("[RealBuild] Block Entity Type NOT FOUND IN REGISTRY: realbuild:ggb_controller");
        return RealbuildModBlockEntities.GGB_ENTITY.get();
    }

    /**
     * Registering the zone here lets an active block that loads with a saved owner protect its
     * area again without a new placement.
     */
    @Override
    public void m_142339_(Level level) {
        super.m_142339_(level);
        if (isActive) {
            registerProtection();
        }
    }

    /**
     * On the server, the owner and the block's stage count are also written into the shared owner
     * data, so the block itself is tracked like other owned blocks. The data is then marked dirty
     * so it is saved.
     */
    public void setOwner(String owner) {
        this.owner = owner;
        if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
            RealbuildEventManager.BlockOwnerData data = RealbuildEventManager.BlockOwnerData.get(this.f_58857_);
            if (data != null) {
                data.owners.put(this.f_58858_, owner);
                data.stages.put(this.f_58858_, RealbuildEventManager.getBlockStages(this.m_58900_().m_60734_()));
                data.m_77762_();
            }
        }
        registerProtection();
        this.m_6596_();
    }

    /**
     * Runs only on the server for an owned block that is standalone or the main part of a
     * multiblock. It stores the current radius, records whether the location is too close or
     * overlapping, and registers the zone either way with that flag.
     */
    public void registerProtection() {
        if (this.f_58857_ == null || this.f_58857_.m_5776_() || this.owner.isEmpty()) return;
        if (this.parentPos != null && !this.parentPos.equals(this.f_58858_)) return;

        int radiusToUse = getRepairRadius();
        this.radius = radiusToUse;

        boolean wasInvalid = this.isInvalidLocation;
        this.isInvalidLocation = RealbuildEventManager.isGgbTooClose((ServerLevel) this.f_58857_, this.f_58858_, 20) ||
                RealbuildEventManager.hasOverlappingZone(this.f_58858_, radiusToUse, this.owner, (ServerLevel) this.f_58857_);

        RealbuildEventManager.addProtectionZone((ServerLevel) this.f_58857_, this.f_58858_, this.owner, radiusToUse, this.isInvalidLocation);

        if (this.isInvalidLocation) {
            this.isActive = false;
            this.status = "Invalid location (too close or overlapping)";
            // The owner is told once, when the location turns invalid.
            if (!wasInvalid && this.f_58857_ != null && !this.f_58857_.f_46443_) {
                ServerPlayer player = ((ServerLevel) this.f_58857_).m_7654_().m_6846_().m_11255_(this.owner);
                if (player != null) player.m_5661_(Component.m_237115_("realbuild.ggb.invalid_location").m_130940_(ChatFormatting.RED), false);
            }
        } else if (!this.isActive && !this.status.contains("config")) {
            this.isActive = true;
            this.status = "Waiting...";
        }
    }

    /**
     * Drops the zone on removal so the area stops being protected, and ends the storage
     * capability that neighbours may hold.
     */
    @Override
    public void m_7651_() {
        super.m_7651_();
        if (this.f_58857_ != null && !this.f_58857_.m_5776_()) {
            RealbuildEventManager.removeProtectionZone((ServerLevel) this.f_58857_, this.f_58858_);
        }
        this.isActive = false;
        this.inventoryHolder.invalidate();
    }

    /**
     * A null player in the sound call makes every nearby client hear it, the opener included.
     */
    public void onMenuOpened(Player player) {
        if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
            this.f_58857_.m_5594_(null, this.f_58858_, SoundEvents.f_11725_, SoundSource.BLOCKS, 0.5f, 1.0f);
        }
    }

    public void onMenuClosed(Player player) {
        if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
            this.f_58857_.m_5594_(null, this.f_58858_, SoundEvents.f_11724_, SoundSource.BLOCKS, 0.5f, 1.0f);
        }
    }

    public GgbBlock.Tier getTier() {
        return this.tier;
    }

    /**
     * Returns on the client and for parts that point to a main block, so a multiblock repairs only
     * once per interval. With interval 6000 and lastRepairTime 12000, the next pass runs at game
     * time 18000. Flag 3 on the block update sends the new status and timer to clients.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, GgbBlockEntity be) {
        if (level.m_5776_() || be.parentPos != null) return;
        long time = level.m_46467_();
        int interval = be.getRepairInterval();
        if (time - be.lastRepairTime >= interval) {
            be.lastRepairTime = time;
            be.doRepairAndMaintenance();
            be.m_6596_();
            level.m_7260_(pos, state, state, 3);
        }
    }

    // Liga o intervalo do GGB com o Config.
    private int getRepairInterval() {
        if (this.tier == null) return 6000;
        switch (this.tier) {
            case WOOD: return RealbuildConfig.WOOD_GGB_INTERVAL.get();
            case IRON: return RealbuildConfig.IRON_GGB_INTERVAL.get();
            case DIAMOND: return RealbuildConfig.DIAMOND_GGB_INTERVAL.get();
            default: return RealbuildConfig.WOOD_GGB_INTERVAL.get();
        }
    }

    // Liga o raio do GGB com o Config.
    private int getRepairRadius() {
        // A merged diamond multiblock uses its own radius before the per-tier values are checked.
        if (this.isMultiblock && this.tier == GgbBlock.Tier.DIAMOND) return RealbuildConfig.MULTIBLOCK_RADIUS.get();
        if (this.tier == null) return RealbuildConfig.WOOD_GGB_RADIUS.get();
        switch (this.tier) {
            case WOOD: return RealbuildConfig.WOOD_GGB_RADIUS.get();
            case IRON: return RealbuildConfig.IRON_GGB_RADIUS.get();
            case DIAMOND: return RealbuildConfig.DIAMOND_GGB_RADIUS.get();
            default: return RealbuildConfig.WOOD_GGB_RADIUS.get();
        }
    }

    /**
     * Server only. It first handles the config switch and reactivation, then runs one repair pass
     * over every non-empty slot.
     */
    private void doRepairAndMaintenance() {
        if (this.f_58857_ == null || this.f_58857_.m_5776_()) return;

        if (!RealbuildConfig.GGB_ENABLED.get()) {
            // The zone is removed only when going from active to inactive, so later passes while
            // disabled just refresh the status.
            if (this.isActive) {
                this.isActive = false;
                RealbuildEventManager.removeProtectionZone((ServerLevel) this.f_58857_, this.f_58858_);
                this.m_6596_();
            }
            this.status = "Disabled in config";
            return;
        }

        // Se estava desativado, reativa e registra a proteção de novo
        if (!this.isActive) {
            // isActive is set before the call, so the status check in registerProtection, which
            // would keep a "Disabled in config" block off, does not apply here.
            this.isActive = true;
            registerProtection();
            // A location still too close or overlapping leaves the block inactive, with no repairs.
            if (!this.isActive) return;
            if (RealbuildConfig.GGB_SOUND_ENABLED.get()) {
                this.f_58857_.m_5594_(null, this.f_58858_, SoundEvents.f_11736_, SoundSource.BLOCKS, 1.0f, 1.0f);
            }
            this.m_6596_();
        }

        // Returning early on an empty inventory skips the cube scan below.
        boolean hasItems = false;
        for (int i = 0; i < this.inventory.getSlots(); i++) {
            if (!this.inventory.getStackInSlot(i).m_41619_()) { hasItems = true; break; }
        }

        if (!hasItems) {
            this.status = "No items in inventory";
            return;
        }

        ServerLevel serverLevel = (ServerLevel) this.f_58857_;
        RealbuildEventManager.BlockOwnerData data = RealbuildEventManager.getBlockOwnerData(serverLevel);
        
        // Quantos blocos cada item consumido repara
        int maxRepairPerItem = RealbuildConfig.REPAIR_RATIO.get();
        int repairsInCurrentCycle;
        int totalRepairedBlocks = 0;
        // The cube has (2r+1)^3 positions; r = 8 gives 4913 positions, scanned again for each
        // non-empty slot.
        int currentRadius = getRepairRadius();

        for (int i = 0; i < this.inventory.getSlots(); i++) {
            ItemStack stack = this.inventory.getStackInSlot(i);
            if (stack.m_41619_()) continue;
            Item materialItem = stack.m_41720_();
            
            List<BlockPos> damagedBlocks = new ArrayList<>();
            for (int dx = -currentRadius; dx <= currentRadius; dx++) {
                for (int dy = -currentRadius; dy <= currentRadius; dy++) {
                    for (int dz = -currentRadius; dz <= currentRadius; dz++) {
                        BlockPos p = this.f_58858_.m_7918_(dx, dy, dz);
                        // Only positions recorded in the owner data are considered, and only if
                        // their owner is the GGB owner or a teammate.
                        String blockOwner = data.owners.get(p);
                        if (blockOwner != null && RealbuildEventManager.areTeammates(serverLevel, this.owner, blockOwner)) {
                            BlockState state = this.f_58857_.m_8055_(p);
                            // Without ggbRequireSameMaterial any stored block item repairs any block.
                            if (state.m_60734_().m_5456_() == materialItem
                                    || (!RealbuildConfig.GGB_REQUIRE_SAME_MATERIAL.get() && materialItem instanceof BlockItem)) {
                                int decay = data.decayStages.getOrDefault(p, 0);
                                int maxStages = RealbuildEventManager.getBlockStages(state.m_60734_());
                                // A position with no recorded stage counts as full, so it is
                                // damaged only if it has decay.
                                int currentStage = data.stages.getOrDefault(p, maxStages);
                                if (decay > 0 || currentStage < maxStages) damagedBlocks.add(p);
                            }
                        }
                    }
                }
            }

            // This counts the repairs left from the last consumed item; 0 means the next repair
            // must consume another item.
            repairsInCurrentCycle = 0;

            for (BlockPos p : damagedBlocks) {
                // Stops when the stack is empty and nothing is left from the last item. With
                // REPAIR_RATIO 4, a stack of 2 and 10 damaged blocks, the first item covers blocks
                // 1 to 4 and the second covers blocks 5 to 8. The stack then reaches 0 with no
                // repairs left, so the loop breaks after 8 blocks.
                if (stack.m_41619_() && repairsInCurrentCycle == 0) break;
                if (repairsInCurrentCycle == 0) {
                    stack.m_41774_(1);
                    repairsInCurrentCycle = maxRepairPerItem;
                }

                BlockState state = this.f_58857_.m_8055_(p);
                int decay = data.decayStages.getOrDefault(p, 0);
                int maxStages = RealbuildEventManager.getBlockStages(state.m_60734_());
                int currentStage = data.stages.getOrDefault(p, maxStages);
                // Integer division: with 10 stages each repair adds 2. Below 5 stages it adds 0,
                // and only the decay drops.
                int repairAmount = maxStages / 5;
                int newStage = Math.min(currentStage + repairAmount, maxStages);
                
                // Each repair removes a single decay level, so a block with decay 3 needs three
                // repairs to clear it.
                if (decay > 0) data.decayStages.put(p, decay - 1);
                data.stages.put(p, newStage);
                
                if (newStage >= maxStages) {
                    // Progress -1 clears the crack overlay. The position's hash serves as the
                    // breaker id, so each block keeps its own overlay entry.
                    serverLevel.m_6801_(p.hashCode(), p, -1);
                } else {
                    // Shows the remaining damage as a crack step from 0 to 9. For example, stage 3
                    // of 10 gives progress 0.7 and step 7.
                    float progress = 1.0f - ((float) newStage / maxStages);
                    int breakStep = Math.min((int) (progress * 10), 9);
                    serverLevel.m_6801_(p.hashCode(), p, breakStep);
                }
                
                serverLevel.m_5594_(null, p, SoundEvents.f_11718_, SoundSource.BLOCKS, 0.5f, 0.5f);
                serverLevel.m_5594_(null, p, SoundEvents.f_12384_, SoundSource.BLOCKS, 0.4f, 1.0f);
                serverLevel.m_8767_(ParticleTypes.f_123796_, p.m_123341_() + 0.5, p.m_123342_() + 0.5, p.m_123343_() + 0.5, 10, 0.3, 0.3, 0.3, 0.05);
                
                // Resetting the last decay time here starts the decay countdown again from the
                // moment of repair.
                data.lastDecayTime.put(p, this.f_58857_.m_46467_());
                data.m_77762_();
                repairsInCurrentCycle--;
                totalRepairedBlocks++;
                
                if (stack.m_41619_() && repairsInCurrentCycle == 0) break;
            }
            
            // Writes the shrunk stack back through the handler so the slot's new count is stored
            // there.
            this.inventory.setStackInSlot(i, stack);
        }

        if (totalRepairedBlocks > 0) {
            status = "Repaired " + totalRepairedBlocks + " blocks";
        } else {
            status = "No damaged blocks found";
        }
    }

    public String getOwner() { return this.owner; }
    /**
     * An unclaimed block is open to all. Client-side players are refused, and for a multiblock
     * part the main block's owner decides.
     */
    public boolean canAccess(Player player) {
        if (this.owner.isEmpty()) return true;
        if (player instanceof ServerPlayer sp) return RealbuildEventManager.areTeammates(sp, getMainBlockEntity().owner);
        return false;
    }

    public boolean isActive() { return isActive; }
    public boolean isMultiblock() { return isMultiblock; }
    public int getRadius() { return radius; }
    public String getStatus() { return status; }
    /**
     * Never negative. With interval 6000, a repair at 1000 and game time 4000, it returns 3000.
     */
    public long getTicksUntilNextRepair() { 
        if (this.f_58857_ == null) return 0;
        long interval = getRepairInterval();
        long elapsed = this.f_58857_.m_46467_() - lastRepairTime;
        long remaining = interval - elapsed;
        return Math.max(0, remaining);
    }
    
    @Override public Component m_5446_() { return Component.m_237115_("block.realbuild.ggb"); }
    /**
     * The menu receives only this block's position and reads the rest from the block entity there.
     */
    @Override @Nullable public AbstractContainerMenu m_7208_(int id, Inventory inv, Player player) {
        return new GgbMenu(id, inv, this.f_58858_);
    }

    /**
     * Joins four diamond GGB blocks of one owner that stand in a 2x2 square on one level. The one
     * at the lowest x and z becomes the main block and registers its zone again with the multiblock
     * radius; the other three point to it and drop their own zones.
     */
    public void checkMultiblock() {
        // Only diamond blocks on the server take part.
        if (this.f_58857_ == null || this.f_58857_.m_5776_() || this.tier != GgbBlock.Tier.DIAMOND) return;
        // This block can be any corner of a square, so each square is tried by its lowest corner.
        for (int dx = -1; dx <= 0; dx++) {
            for (int dz = -1; dz <= 0; dz++) {
                BlockPos corner = this.f_58858_.m_7918_(dx, 0, dz);
                List<GgbBlockEntity> parts = new ArrayList<>();
                // i % 2 and i / 2 give the offsets (0,0), (1,0), (0,1) and (1,1). The first entry,
                // when all four match, is therefore the lowest corner, which becomes main.
                for (int i = 0; i < 4; i++) {
                    if (this.f_58857_.m_7702_(corner.m_7918_(i % 2, 0, i / 2)) instanceof GgbBlockEntity part
                            && part.tier == GgbBlock.Tier.DIAMOND && part.owner.equals(this.owner)
                            && !part.isMultiblock) parts.add(part);
                }
                if (parts.size() < 4) continue;
                GgbBlockEntity main = parts.get(0);
                for (GgbBlockEntity part : parts) {
                    part.isMultiblock = true;
                    if (part != main) {
                        part.parentPos = main.f_58858_;
                        RealbuildEventManager.removeProtectionZone((ServerLevel) this.f_58857_, part.f_58858_);
                    }
                    part.m_6596_();
                }
                // With isMultiblock now true, the main block registers again with the multiblock
                // radius.
                main.registerProtection();
                return;
            }
        }
    }
    
    /**
     * Falls back to this block when there is no parent or the parent position no longer holds a
     * GgbBlockEntity.
     */
    public GgbBlockEntity getMainBlockEntity() {
        if (this.parentPos != null && this.f_58857_ != null) {
            BlockEntity be = this.f_58857_.m_7702_(this.parentPos);
            if (be instanceof GgbBlockEntity) return (GgbBlockEntity) be;
        }
        return this;
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.owner = tag.m_128461_("owner");
        this.inventory.deserializeNBT(tag.m_128469_("Inventory"));
        if (tag.m_128441_("parentPos")) this.parentPos = BlockPos.m_122022_(tag.m_128454_("parentPos"));
        this.isMultiblock = tag.m_128471_("isMultiblock");
        // Older data without a tier takes it from the block at this position, when the level is
        // already set.
        if (tag.m_128441_("tier")) this.tier = GgbBlock.Tier.valueOf(tag.m_128461_("tier"));
        else if (this.f_58857_ != null && this.f_58857_.m_8055_(this.f_58858_).m_60734_() instanceof GgbBlock ggb) this.tier = ggb.getTier();
        // When no radius was saved, it is derived from the tier and multiblock flag that have just
        // been loaded.
        this.radius = tag.m_128441_("radius") ? tag.m_128451_("radius") : getRepairRadius();
        this.lastRepairTime = tag.m_128454_("lastRepairTime");
        this.isActive = tag.m_128471_("isActive");
        this.isInvalidLocation = tag.m_128471_("isInvalidLocation");
        if (tag.m_128441_("lastError")) this.status = tag.m_128461_("lastError");
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128359_("owner", this.owner);
        tag.m_128365_("Inventory", this.inventory.serializeNBT());
        if (this.parentPos != null) tag.m_128356_("parentPos", this.parentPos.m_121878_());
        tag.m_128379_("isMultiblock", this.isMultiblock);
        tag.m_128405_("radius", this.radius);
        tag.m_128356_("lastRepairTime", this.lastRepairTime);
        tag.m_128359_("tier", this.tier.name());
        tag.m_128379_("isActive", this.isActive);
        tag.m_128379_("isInvalidLocation", this.isInvalidLocation);
        tag.m_128359_("lastError", this.status);
    }

    /**
     * The full saved state serves as the update tag, so clients see owner, status, radius and
     * timer.
     */
    @Override public CompoundTag m_5995_() { CompoundTag tag = new CompoundTag(); this.m_183515_(tag); return tag; }
    @Nullable public ClientboundBlockEntityDataPacket getUpdatePacket() { return ClientboundBlockEntityDataPacket.m_195640_(this); }
    @Nonnull @Override public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // Every part of a multiblock hands out the main block's inventory, so items put into any
        // part end up in the shared store.
        if (cap == ForgeCapabilities.ITEM_HANDLER) return this.getMainBlockEntity().inventoryHolder.cast();
        return super.getCapability(cap, side);
    }
    @Nullable @Override public Packet m_58483_() { return getUpdatePacket(); }
}
