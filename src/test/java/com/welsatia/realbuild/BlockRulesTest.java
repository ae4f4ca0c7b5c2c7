/*
 * Exercises the block durability rules end to end through the TestGame host, then inspects the
 * level's saved data through data(host). Covered are: placement recording owner, stages and time;
 * protection zones refusing foreign builders; foreign blocks wearing down a stage per hit;
 * explosions; decay and self-healing over ticks; crafting with damaged items; the setowner
 * command; save and reload; and stage counts from config. Config values changed with set apply to
 * the rest of the test.
 */
package com.welsatia.realbuild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.welsatia.realbuild.config.RealbuildConfig;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class BlockRulesTest extends TestGame {
    // Stone, 40 stages; a block in IGNORED_BLOCKS.
    private static final net.minecraft.world.level.block.Block STONE = Blocks.f_50069_;
    private static final net.minecraft.world.level.block.Block IGNORED = Blocks.f_50077_;

    /**
     * A full stack each time means repeated placements never run out of items.
     */
    private void placeStone(ServerPlayer player, BlockPos pos) {
        host.hold(player, InteractionHand.MAIN_HAND, new ItemStack(STONE, 64));
        assertTrue(host.place(player, pos));
    }

    @Test
    void placingRecordsOwnerStagesAndTime() {
        // Ticking 3 first makes the recorded lastDecayTime, the game time 3, distinguishable from
        // zero.
        host.tick(3);
        placeStone(alice, POS);
        assertEquals("Alice", data(host).owners.get(POS));
        assertEquals(40, data(host).stages.get(POS));
        assertEquals(0, data(host).decayStages.get(POS));
        assertEquals(3L, data(host).lastDecayTime.get(POS));

        host.hold(alice, InteractionHand.MAIN_HAND, new ItemStack(IGNORED, 1));
        assertTrue(host.place(alice, POS.m_7918_(1, 0, 0)));
        // The IGNORED block places normally but gets no owner entry.
        assertFalse(data(host).owners.containsKey(POS.m_7918_(1, 0, 0)));

        // An item carrying stage 10 of 40 places with 10 stages, and the crack overlay, keyed by
        // the position's hashCode, reads 7.
        host.hold(alice, InteractionHand.MAIN_HAND, damaged(STONE, 10, 40));
        assertTrue(host.place(alice, POS.m_7918_(2, 0, 0)));
        assertEquals(10, data(host).stages.get(POS.m_7918_(2, 0, 0)));
        assertEquals(7, host.level.cracks.get(POS.m_7918_(2, 0, 0).hashCode()));
    }

    @Test
    void placingInForeignValidZoneIsRefused() {
        RealbuildEventManager.addProtectionZone(host.level, POS, "Bob", 4, false);
        host.hold(alice, InteractionHand.MAIN_HAND, new ItemStack(STONE, 64));
        // A radius of 4 covers offsets up to 4, so offset 4 is refused and offset 5 is allowed.
        // The refused attempt leaves air, keeps all 64 items and sends exactly one blocked
        // message.
        assertFalse(host.place(alice, POS.m_7918_(4, 0, 0)));
        assertTrue(host.level.m_8055_(POS.m_7918_(4, 0, 0)).m_60795_());
        assertEquals(64, alice.m_21205_().m_41613_());
        assertEquals(List.of("realbuild.protection.blocked"), keys(alice));
        assertTrue(host.place(alice, POS.m_7918_(5, 0, 0)));
        // The zone's owner, and anyone in an invalid zone, may build.
        placeStone(bob, POS.m_7918_(1, 0, 0));
        // After the zone is added again with isInvalid true, alice may build at offset 3, inside
        // it.
        RealbuildEventManager.addProtectionZone(host.level, POS, "Bob", 4, true);
        assertTrue(host.place(alice, POS.m_7918_(3, 0, 0)));
    }

    @Test
    void breakingForeignBlocksWearsThemDown() {
        set(RealbuildConfig.TOOL_DAMAGE_MULTIPLIER, 0.5);
        placeStone(alice, POS);
        // With two stages left, the next two pickaxe hits can be traced to the break.
        data(host).stages.put(POS, 2);

        // Bare hands neither break the foreign block nor take a stage.
        assertFalse(host.breakBlock(bob, POS));
        assertEquals(2, data(host).stages.get(POS));

        ItemStack pick = new ItemStack(new PickaxeItem(Tiers.IRON, 1, -2.8f, new Item.Properties()), 1);
        host.hold(bob, InteractionHand.MAIN_HAND, pick);
        // With TOOL_DAMAGE_MULTIPLIER 0.5, one pickaxe hit takes the block from 2 stages to 1,
        // costs the pick 20 durability and sets crack level 9.
        assertFalse(host.breakBlock(bob, POS));
        assertEquals(1, data(host).stages.get(POS));
        assertEquals(20, pick.m_41773_());
        assertEquals(9, host.level.cracks.get(POS.hashCode()));

        assertTrue(host.level.drops.isEmpty());
        // The hit on the last stage breaks the block: it becomes air, loses its owner, and its
        // single drop records stage 1 of 40 maximum.
        assertFalse(host.breakBlock(bob, POS));
        assertTrue(host.level.m_8055_(POS).m_60795_());
        assertFalse(data(host).owners.containsKey(POS));
        ItemStack drop = host.level.drops.get(0);
        assertEquals(1, drop.m_41783_().m_128451_("realbuild_stage"));
        assertEquals(40, drop.m_41783_().m_128451_("realbuild_max_stages"));
    }

    @Test
    void breakingOwnTeamZoneAndCreativeCases() {
        placeStone(alice, POS);
        placeStone(alice, POS.m_7918_(1, 0, 0));
        data(host).stages.put(POS, 25);
        // Alice and Bob share a team, so Bob is not treated as a foreign breaker.
        var team = host.server.m_129896_().m_83492_("builders");
        host.server.m_129896_().m_6546_("Alice", team);
        host.server.m_129896_().m_6546_("Bob", team);

        // A teammate's damaged block drops carrying its stage; an undamaged one breaks as usual.
        assertFalse(host.breakBlock(bob, POS));
        assertTrue(host.level.m_8055_(POS).m_60795_());
        assertEquals(25, host.level.drops.get(0).m_41783_().m_128451_("realbuild_stage"));
        assertTrue(host.breakBlock(bob, POS.m_7918_(1, 0, 0)));
        // An undamaged block's drop carries no tag at all.
        assertEquals(null, host.level.drops.get(1).m_41783_());
        assertFalse(data(host).owners.containsKey(POS.m_7918_(1, 0, 0)));

        // Carol is not on the team, so Alice's valid zone of radius 4 blocks her until she
        // switches to creative mode.
        ServerPlayer carol = host.join("Carol", 0);
        placeStone(alice, POS);
        RealbuildEventManager.addProtectionZone(host.level, POS, "Alice", 4, false);
        assertFalse(host.breakBlock(carol, POS));
        assertEquals(List.of("realbuild.protection.blocked"), keys(carol));
        carol.setCreative(true);
        assertTrue(host.breakBlock(carol, POS));
    }

    @Test
    void explosionsTakeTntStages() {
        set(RealbuildConfig.TNT_DAMAGE, 10);
        // With TNT_DAMAGE 10, each position in the explosion list is handled by its own rule.
        BlockPos unowned = POS.m_7918_(1, 0, 0), weak = POS.m_7918_(2, 0, 0), ignored = POS.m_7918_(3, 0, 0);
        BlockPos ggb = POS.m_7918_(4, 0, 0);
        placeStone(alice, POS);
        placeStone(alice, weak);
        data(host).stages.put(weak, 10);
        host.setBlock(unowned, STONE);
        host.setBlock(ignored, IGNORED);
        host.setBlock(ggb, com.welsatia.realbuild.init.RealbuildModBlocks.GGB_WOOD.get());

        host.explode(List.of(POS, unowned, weak, ignored, ggb));
        // The owned stone loses 10 stages, going from 40 to 30.
        assertEquals(30, data(host).stages.get(POS));
        // The unowned stone that was set directly ends at 35.
        assertEquals(35, data(host).stages.get(unowned));
        // The weak block with 10 stages is destroyed, and its drop carries stage 1; the IGNORED
        // and GGB blocks are simply removed.
        assertTrue(host.level.m_8055_(weak).m_60795_());
        assertEquals(1, host.level.drops.get(0).m_41783_().m_128451_("realbuild_stage"));
        assertTrue(host.level.m_8055_(ignored).m_60795_());
        assertTrue(host.level.m_8055_(ggb).m_60795_());
    }

    @Test
    void ticksDecayOwnedBlocksAndHealUnownedOnes() {
        set(RealbuildConfig.DECAY_INTERVAL_TICKS, 100);
        set(RealbuildConfig.MAX_DECAY_STAGES, 2);
        set(RealbuildConfig.SELF_HEAL_INTERVAL_TICKS, 100);
        placeStone(alice, POS);
        placeStone(alice, POS.m_7918_(1, 0, 0));
        data(host).stages.put(POS, 38);

        // With an interval of 100, the first 140 ticks give one decay stage. The next 120 ticks
        // reach MAX_DECAY_STAGES 2, which drops the owner while the stages stay at 38.
        host.tick(140);
        assertEquals(1, data(host).decayStages.get(POS));
        assertEquals("Alice", data(host).owners.get(POS));
        host.tick(120);
        assertFalse(data(host).owners.containsKey(POS));
        assertEquals(38, data(host).stages.get(POS));
        // Once the block is unowned, self-heal adds one stage per interval, taking it from 38 to
        // 39.
        host.tick(120);
        assertEquals(39, data(host).stages.get(POS));

        set(RealbuildConfig.SELF_HEAL_ENABLED, false);
        // With self-heal off, 240 ticks leave the stage unchanged.
        host.tick(240);
        assertEquals(39, data(host).stages.get(POS));

        // Replacing the block leaves entries that no longer match a placed block, and 40 ticks
        // later both maps have forgotten them.
        host.setBlock(POS.m_7918_(1, 0, 0), Blocks.f_50016_);
        host.tick(40);
        assertFalse(data(host).stages.containsKey(POS.m_7918_(1, 0, 0)));
        assertFalse(data(host).owners.containsKey(POS.m_7918_(1, 0, 0)));
    }

    @Test
    void craftingWithDamagedBlocksGivesNothing() {
        ItemStack whole = new ItemStack(STONE, 3), worn = damaged(STONE, 39, 40);
        // A whole stack mixed with a worn one at 39 of 40 yields an empty result, consumes neither
        // input and sends one damaged message.
        ItemStack result = host.craft(alice, new ItemStack(Blocks.f_50069_, 4), whole, worn);
        assertEquals(0, result.m_41613_());
        assertEquals(List.of(3, 1), List.of(whole.m_41613_(), worn.m_41613_()));
        assertEquals(List.of("realbuild.craft.damaged"), keys(alice));
        // An item at 40 of 40 counts as undamaged and crafts the full 4.
        assertEquals(4, host.craft(alice, new ItemStack(Blocks.f_50069_, 4), damaged(STONE, 40, 40)).m_41613_());
    }

    @Test
    void setownerCommand() throws CommandSyntaxException {
        host.setBlock(POS, STONE);
        alice.setPos(POS.m_7918_(0, 0, 2));
        host.lookAt(alice, POS);
        // Without coordinates, setowner targets the block alice looks at from two blocks away,
        // giving the previously unowned block the full 40 stages.
        host.command(alice, "setowner Bob");
        assertEquals("Bob", data(host).owners.get(POS));
        assertEquals(40, data(host).stages.get(POS));
        assertEquals("Block at 0, 64, 0 now belongs to Bob", alice.messages.get(0).getString());

        host.lookAt(alice, null);
        host.command(alice, "setowner Bob");
        assertEquals("realbuild.command.setowner.error", keys(alice).get(1));

        host.setBlock(POS.m_7918_(1, 0, 0), IGNORED);
        // The range x 0 to 2 holds three positions: POS is set, and the IGNORED block and the
        // empty one count as the 2 skipped.
        var source = host.command(alice, "setowner Carol 0 64 0 2 64 0");
        assertEquals("Set the owner of 1 blocks (2 skipped)", source.output.get(0).getString());
        assertEquals("Carol", data(host).owners.get(POS));

        // The same command sent by bob throws CommandSyntaxException instead of running.
        assertThrows(CommandSyntaxException.class, () -> host.command(bob, "setowner Bob"));
    }

    @Test
    void savedDataSurvivesSaveAndReload() {
        placeStone(alice, POS);
        data(host).stages.put(POS, 12);
        data(host).decayStages.put(POS, 3);
        RealbuildEventManager.addProtectionZone(host.level, POS, "Alice", 6, true);
        var before = data(host);
        host.saveAndReload();
        // Reload must create a new data object, so the asserts that follow check values that were
        // written out and read back.
        assertNotSame(before, data(host));
        assertEquals("Alice", data(host).owners.get(POS));
        assertEquals(12, data(host).stages.get(POS));
        assertEquals(3, data(host).decayStages.get(POS));
        assertEquals(before.lastDecayTime, data(host).lastDecayTime);
        var zone = data(host).activeZones.get(POS);
        assertEquals(List.of("Alice", 6, true), List.of(zone.owner, zone.radius, zone.isInvalid));
    }

    @Test
    void blockStagesFollowConfigTagsAndMultiplier() {
        // STONE defaults to 40. The exact entry with = sets it to 10, and the wildcard entry with
        // a space gives IGNORED 12.
        assertEquals(40, RealbuildEventManager.getBlockStages(STONE));
        set(RealbuildConfig.CUSTOM_BLOCK_STAGES, List.of("minecraft:f_50069_=10", "minecraft:* 12"));
        assertEquals(10, RealbuildEventManager.getBlockStages(STONE));
        assertEquals(12, RealbuildEventManager.getBlockStages(IGNORED));
        set(RealbuildConfig.CUSTOM_BLOCK_STAGES, List.of("minecraft:f_50069_=0"));
        // An entry of 0 does not apply, and STONE then reads 30.
        assertEquals(30, RealbuildEventManager.getBlockStages(STONE));
        set(RealbuildConfig.CUSTOM_BLOCK_STAGES, List.of());

        set(RealbuildConfig.DEFAULT_BLOCK_STAGES, 4);
        assertEquals(4, RealbuildEventManager.getBlockStages(IGNORED));
        set(RealbuildConfig.HP_MULTIPLIER, 1.5);
        // HP_MULTIPLIER scales the stage count: 40 × 1.5 = 60, and 4 × 0.1 gives 1 rather than 0.
        assertEquals(60, RealbuildEventManager.getBlockStages(STONE));
        set(RealbuildConfig.HP_MULTIPLIER, 0.1);
        assertEquals(1, RealbuildEventManager.getBlockStages(IGNORED));
        set(RealbuildConfig.HP_MULTIPLIER, 1.0);

        // A tag stays filled for the run, as a data pack would leave it.
        BlockTags.f_13097_.add(Blocks.f_50080_);
        // After tagging, this block reports 18 stages.
        assertEquals(18, RealbuildEventManager.getBlockStages(Blocks.f_50080_));
    }
}
