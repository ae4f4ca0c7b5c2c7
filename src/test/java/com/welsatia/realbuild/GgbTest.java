/*
 * Covers GGB protection blocks: placement registering a zone and flagging invalid spots, team-only
 * storage access, drops on removal, timed repairs that spend stored material, the GGB_ENABLED
 * switch, the four-block diamond multiblock, and persistence to saved data and the client.
 * placeGgb places through the host and returns the block entity, storage reads its item handler
 * capability, and damagedStone plants an owned stone at a given stage. Config values are set per
 * test before the host is ticked across repair intervals.
 */
package com.welsatia.realbuild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welsatia.realbuild.block.entity.GgbBlockEntity;
import com.welsatia.realbuild.client.gui.GgbScreen;
import com.welsatia.realbuild.config.RealbuildConfig;
import com.welsatia.realbuild.init.RealbuildModItems;
import com.welsatia.realbuild.world.inventory.GgbMenu;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;

class GgbTest extends TestGame {

    private GgbBlockEntity placeGgb(ServerPlayer player, RegistryObject<Item> item, BlockPos pos) {
        host.hold(player, InteractionHand.MAIN_HAND, new ItemStack(item.get(), 1));
        assertTrue(host.place(player, pos));
        // The cast fails if the placement produced no GGB block entity.
        return (GgbBlockEntity) host.level.m_7702_(pos);
    }

    private static IItemHandler storage(GgbBlockEntity be) {
        return be.getCapability(ForgeCapabilities.ITEM_HANDLER, null).resolve().orElseThrow();
    }

    private void damagedStone(BlockPos pos, int stage) {
        host.hold(alice, InteractionHand.MAIN_HAND, new ItemStack(Blocks.f_50069_, 1));
        assertTrue(host.place(alice, pos));
        data(host).stages.put(pos, stage);
    }

    @Test
    void placingRegistersZoneAndFlagsInvalidLocations() {
        GgbBlockEntity wood = placeGgb(alice, RealbuildModItems.GGB_WOOD, POS);
        assertEquals("Alice", wood.getOwner());
        // A wooden GGB gets radius 4 both in the zone map and in the block entity.
        assertEquals(4, data(host).activeZones.get(POS).radius);
        assertEquals(4, wood.getRadius());
        assertTrue(wood.isActive());

        BlockPos near = POS.m_7918_(10, 0, 0);
        // Ten blocks from the wooden zone is too close, so the iron zone is registered but flagged
        // invalid, and the owner gets exactly one message.
        GgbBlockEntity iron = placeGgb(alice, RealbuildModItems.GGB_IRON, near);
        assertTrue(data(host).activeZones.get(near).isInvalid);
        assertFalse(iron.isActive());
        assertEquals(List.of("realbuild.ggb.invalid_location"), keys(alice));
        // Its repair cycles neither repair nor reactivate it, and the owner is not told again.
        set(RealbuildConfig.IRON_GGB_INTERVAL, 100);
        // Stored material and a due repair cycle still leave it inactive, with the
        // invalid-location status, no repeated message and no sound.
        storage(iron).insertItem(0, new ItemStack(Blocks.f_50069_, 1), false);
        host.tick(100);
        assertFalse(iron.isActive());
        assertEquals("Invalid location (too close or overlapping)", iron.getStatus());
        assertEquals(List.of("realbuild.ggb.invalid_location"), keys(alice));
        assertFalse(host.level.sounds.contains(SoundEvents.f_11736_));

        // 22 blocks from a foreign zone of radius 20: not too close, but the zones overlap.
        BlockPos carolsZone = new BlockPos(0, 64, 100), far = new BlockPos(0, 64, 122);
        // Carol's zone spans z 80 to 120 and the diamond's radius 8 spans z 114 to 130, so they
        // share z 114 to 120.
        RealbuildEventManager.addProtectionZone(host.level, carolsZone, "Carol", 20, false);
        GgbBlockEntity diamond = placeGgb(bob, RealbuildModItems.GGB_DIAMOND, far);
        assertTrue(data(host).activeZones.get(far).isInvalid);
        assertEquals(8, data(host).activeZones.get(far).radius);
        assertFalse(diamond.isActive());

        // 15 blocks off on both x and z from a foreign zone of radius 12: the two cubes share blocks.
        BlockPos carolsSecondZone = new BlockPos(100, 64, 0), diagonal = new BlockPos(115, 64, 15);
        // Wood radius 4 spans x 111 to 119 and z 11 to 19, while Carol's radius 12 spans x 88 to
        // 112 and z -12 to 12, so both axes overlap.
        RealbuildEventManager.addProtectionZone(host.level, carolsSecondZone, "Carol", 12, false);
        assertFalse(placeGgb(bob, RealbuildModItems.GGB_WOOD, diagonal).isActive());
    }

    @Test
    void storageOpensForTheTeamOnlyAndDropsOnRemoval() {
        GgbBlockEntity be = placeGgb(alice, RealbuildModItems.GGB_IRON, POS);
        host.useOn(bob, InteractionHand.MAIN_HAND, POS);
        // bob is not on Alice's team, so he gets no open menu and a no_access message.
        assertNull(bob.f_36096_);
        assertEquals(List.of("realbuild.ggb.no_access"), keys(bob));

        host.useOn(alice, InteractionHand.MAIN_HAND, POS);
        GgbMenu menu = assertInstanceOf(GgbMenu.class, alice.f_36096_);
        // The iron tier has 18 storage slots plus 36 player slots, and the client screen sees the
        // same count.
        assertEquals(18, menu.getSlotCount());
        assertEquals(18 + 36, menu.f_38839_.size());
        GgbScreen screen = assertInstanceOf(GgbScreen.class, Minecraft.m_91087_().f_91080_);
        assertEquals(18, screen.m_6262_().getSlotCount());

        storage(be).insertItem(0, new ItemStack(Blocks.f_50069_, 10), false);
        assertEquals(10, menu.m_38853_(0).m_7993_().m_41613_());
        // Quick-moving slot 0 empties the storage slot.
        menu.m_150399_(0, 0, ClickType.QUICK_MOVE, alice);
        assertTrue(storage(be).getStackInSlot(0).m_41619_());
        // Into the player's inventory from its end: the last hotbar slot, menu slot 18 + 27 + 8.
        assertEquals(10, alice.m_150109_().m_8020_(8).m_41613_());
        // Quick-moving menu slot 53 sends the 10 items back into storage slot 0.
        menu.m_150399_(53, 0, ClickType.QUICK_MOVE, alice);
        assertEquals(10, storage(be).getStackInSlot(0).m_41613_());

        // Breaking the block drops the stored stack and removes the zone.
        host.breakBlock(alice, POS);
        assertTrue(host.level.drops.stream().anyMatch(s -> s.m_41720_() == Blocks.f_50069_.m_5456_() && s.m_41613_() == 10));
        assertFalse(data(host).activeZones.containsKey(POS));
    }

    @Test
    void repairsTeamBlocksWithStoredMaterial() {
        set(RealbuildConfig.WOOD_GGB_INTERVAL, 100);
        set(RealbuildConfig.REPAIR_RATIO, 2);
        GgbBlockEntity be = placeGgb(alice, RealbuildModItems.GGB_WOOD, POS);
        // Three owned stones sit at 30 of 40 stages, with REPAIR_RATIO 2 and one stone in storage.
        for (int x = 1; x <= 3; x++) damagedStone(POS.m_7918_(x, 0, 0), 30);
        storage(be).insertItem(0, new ItemStack(Blocks.f_50069_, 1), false);

        host.tick(100);
        // The one stored stone repairs two of the three blocks to 38, and the next cycle finds the
        // storage empty.
        assertEquals("Repaired 2 blocks", be.getStatus());
        assertEquals(List.of(38, 38, 30), List.of(data(host).stages.get(POS.m_7918_(1, 0, 0)),
                data(host).stages.get(POS.m_7918_(2, 0, 0)), data(host).stages.get(POS.m_7918_(3, 0, 0))));
        host.tick(100);
        assertEquals("No items in inventory", be.getStatus());

        // A different block in storage finds no matching damaged blocks until
        // GGB_REQUIRE_SAME_MATERIAL is turned off.
        storage(be).insertItem(0, new ItemStack(Blocks.f_50493_, 1), false);
        host.tick(100);
        assertEquals("No damaged blocks found", be.getStatus());
        set(RealbuildConfig.GGB_REQUIRE_SAME_MATERIAL, false);
        host.tick(100);
        assertEquals("Repaired 2 blocks", be.getStatus());
    }

    @Test
    void ggbEnabledSwitchesTheZoneOffAndOn() {
        set(RealbuildConfig.WOOD_GGB_INTERVAL, 100);
        GgbBlockEntity be = placeGgb(alice, RealbuildModItems.GGB_WOOD, POS);
        set(RealbuildConfig.GGB_ENABLED, false);
        // A cycle with GGB disabled deactivates the GGB and drops its zone, and the cycle after
        // re-enabling restores both.
        host.tick(100);
        assertFalse(be.isActive());
        assertFalse(data(host).activeZones.containsKey(POS));
        assertEquals("Disabled in config", be.getStatus());

        set(RealbuildConfig.GGB_ENABLED, true);
        set(RealbuildConfig.GGB_SOUND_ENABLED, false);
        host.tick(100);
        assertTrue(be.isActive());
        assertTrue(data(host).activeZones.containsKey(POS));
        // With GGB_SOUND_ENABLED false, reactivation plays no sound; the second reactivation
        // below, with sound on, plays it.
        assertFalse(host.level.sounds.contains(SoundEvents.f_11736_));

        set(RealbuildConfig.GGB_ENABLED, false);
        host.tick(100);
        set(RealbuildConfig.GGB_ENABLED, true);
        set(RealbuildConfig.GGB_SOUND_ENABLED, true);
        host.tick(100);
        assertTrue(host.level.sounds.contains(SoundEvents.f_11736_));
    }

    @Test
    void fourDiamondBlocksFormOneMultiblock() {
        // The main block is the one at POS, the lowest x and z of the square, even though it is
        // placed third.
        List<BlockPos> square = List.of(POS.m_7918_(1, 0, 1), POS.m_7918_(0, 0, 1), POS, POS.m_7918_(1, 0, 0));
        List<GgbBlockEntity> parts = square.stream().map(p -> placeGgb(alice, RealbuildModItems.GGB_DIAMOND, p)).toList();
        GgbBlockEntity main = parts.get(2);
        assertTrue(main.isMultiblock() && main.isActive());
        // The multiblock keeps a single valid zone at POS with radius 16.
        assertEquals(16, main.getRadius());
        assertEquals(List.of(POS), List.copyOf(data(host).activeZones.keySet()));
        assertEquals(16, data(host).activeZones.get(POS).radius);
        assertFalse(data(host).activeZones.get(POS).isInvalid);
        for (GgbBlockEntity part : parts) {
            assertTrue(part.isMultiblock());
            assertSame(main, part.getMainBlockEntity());
        }

        // Items inserted through any part land in the main block's storage, and opening any part
        // shows that storage.
        storage(parts.get(0)).insertItem(0, new ItemStack(Blocks.f_50069_, 5), false);
        assertEquals(5, storage(main).getStackInSlot(0).m_41613_());
        host.useOn(alice, InteractionHand.MAIN_HAND, square.get(0));
        assertEquals(5, alice.f_36096_.m_38853_(0).m_7993_().m_41613_());
    }

    @Test
    void stateSurvivesReloadAndReachesTheClient() {
        set(RealbuildConfig.IRON_GGB_INTERVAL, 100);
        GgbBlockEntity be = placeGgb(alice, RealbuildModItems.GGB_IRON, POS);
        // One interval passes before saving, so the status reads No items in inventory in every
        // copy.
        host.tick(100);
        storage(be).insertItem(3, new ItemStack(Blocks.f_50069_, 7), false);

        host.saveAndReload();
        GgbBlockEntity loaded = (GgbBlockEntity) host.level.m_7702_(POS);
        assertNotSame(be, loaded);
        GgbBlockEntity client = (GgbBlockEntity) host.clientLevel.m_7702_(POS);
        // Both the reloaded server copy and the client copy must agree on owner, storage, tier,
        // radius, active state and status.
        for (GgbBlockEntity copy : List.of(loaded, client)) {
            assertEquals("Alice", copy.getOwner());
            assertEquals(7, storage(copy).getStackInSlot(3).m_41613_());
            assertEquals(be.getTier(), copy.getTier());
            assertEquals(8, copy.getRadius());
            assertTrue(copy.isActive());
            assertEquals("No items in inventory", copy.getStatus());
        }
        // The repair timer is compared only for the reloaded server copy.
        assertEquals(be.getTicksUntilNextRepair(), loaded.getTicksUntilNextRepair());
        assertTrue(data(host).activeZones.containsKey(POS));
    }
}
