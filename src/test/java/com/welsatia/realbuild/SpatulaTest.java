/*
 * Exercises the shpatiel item through the Host from TestGame: opening and closing its menu by
 * sneaking and using it, loading block items into it through the menu, repairing damaged blocks
 * Alice owns, and its bar, colour and tooltip. Material and charges are read straight from the
 * stack's tag under ShpatielItem's two keys, and messages are checked both as text and as
 * translation keys.
 */
package com.welsatia.realbuild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welsatia.realbuild.client.gui.GuishpatelScreen;
import com.welsatia.realbuild.init.RealbuildModItems;
import com.welsatia.realbuild.item.ShpatielItem;
import com.welsatia.realbuild.world.inventory.GuishpatelMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class SpatulaTest extends TestGame {

    /**
     * Builds a loaded spatula by writing the material id and charge count under ShpatielItem's
     * keys, so the later tests need no menu to get one.
     */
    private static ItemStack spatula(String material, int charges) {
        ItemStack stack = new ItemStack(RealbuildModItems.SHPATIEL.get(), 1);
        stack.m_41784_().m_128359_(ShpatielItem.NBT_MATERIAL, material);
        stack.m_41784_().m_128405_(ShpatielItem.NBT_CHARGES, charges);
        return stack;
    }

    @Test
    void sneakingUseOpensTheMenuAndEscapeClosesIt() {
        host.hold(alice, InteractionHand.MAIN_HAND, new ItemStack(RealbuildModItems.SHPATIEL.get(), 1));
        // Without sneaking, use gives PASS and opens nothing, so alice.f_36096_ stays null.
        assertEquals(InteractionResult.PASS, host.use(alice, InteractionHand.MAIN_HAND));
        assertNull(alice.f_36096_);

        host.sneak(alice, true);
        assertEquals(InteractionResult.SUCCESS, host.use(alice, InteractionHand.MAIN_HAND));
        assertInstanceOf(GuishpatelMenu.class, alice.f_36096_);
        GuishpatelScreen screen = assertInstanceOf(GuishpatelScreen.class, Minecraft.m_91087_().f_91080_);
        assertEquals(InteractionHand.MAIN_HAND, screen.m_6262_().hand);

        // One key press to the screen must clear both the client screen and Alice's menu; closing
        // only one of them fails the test.
        screen.m_7933_(256, 0, 0);
        assertNull(Minecraft.m_91087_().f_91080_);
        assertNull(alice.f_36096_);
    }

    @Test
    void materialSlotLoadsTheSpatulaInTheMenusHand() {
        ItemStack spatula = new ItemStack(RealbuildModItems.SHPATIEL.get(), 1);
        // The spatula is held in the off hand, so the loaded tags must land on the stack in the
        // menu's hand, not in the main hand.
        host.hold(alice, InteractionHand.OFF_HAND, spatula);
        host.sneak(alice, true);
        host.use(alice, InteractionHand.OFF_HAND);
        var menu = alice.f_36096_;
        alice.m_150109_().m_6836_(9, new ItemStack(Blocks.f_50069_, 3));
        alice.m_150109_().m_6836_(10, new ItemStack(Blocks.f_50069_, 2));
        alice.m_150109_().m_6836_(11, new ItemStack(Blocks.f_50493_, 4));

        menu.m_150399_(1, 0, ClickType.PICKUP, alice);
        menu.m_150399_(0, 0, ClickType.PICKUP, alice);
        assertEquals("minecraft:f_50069_", spatula.m_41783_().m_128461_(ShpatielItem.NBT_MATERIAL));
        // The counts come to five charges per item. The 3 items from inventory slot 9, shown as
        // menu slot 1, give 15, and the quick move from menu slot 2 adds the 2 items of slot 10 to
        // reach 25.
        assertEquals(15, spatula.m_41783_().m_128451_(ShpatielItem.NBT_CHARGES));
        assertTrue(menu.m_38853_(0).m_7993_().m_41619_());
        menu.m_150399_(2, 0, ClickType.QUICK_MOVE, alice);
        assertEquals(25, spatula.m_41783_().m_128451_(ShpatielItem.NBT_CHARGES));

        // A different block is not loaded while the spatula holds f_50069_: all 4 stay in the
        // material slot and the charges stay at 25.
        menu.m_150399_(3, 0, ClickType.QUICK_MOVE, alice);
        assertEquals(4, menu.m_38853_(0).m_7993_().m_41613_());
        assertEquals(25, spatula.m_41783_().m_128451_(ShpatielItem.NBT_CHARGES));
        Minecraft.m_91087_().f_91080_.m_7933_(256, 0, 0);
        // After the screen closes, the 4 items left in the material slot must be back with Alice.
        // They are summed over the stacks in f_35974_, so the slot they land in does not matter.
        assertEquals(4, alice.m_150109_().f_35974_.stream().filter(s -> s.m_41720_() == Blocks.f_50493_.m_5456_()).mapToInt(ItemStack::m_41613_).sum());
    }

    @Test
    void loadedSpatulaRepairsOwnedDamagedBlocks() {
        // Alice places the blocks at POS and one step along x, so they are hers. The block two
        // steps along x is set without a player and gets the PASS below.
        host.hold(alice, InteractionHand.MAIN_HAND, new ItemStack(Blocks.f_50069_, 3));
        host.place(alice, POS);
        host.place(alice, POS.m_7918_(1, 0, 0));
        host.setBlock(POS.m_7918_(2, 0, 0), Blocks.f_50069_);
        data(host).stages.put(POS, 10);
        ItemStack spatula = spatula("minecraft:f_50069_", 2);
        host.hold(alice, InteractionHand.MAIN_HAND, spatula);

        assertEquals(InteractionResult.SUCCESS, host.useOn(alice, InteractionHand.MAIN_HAND, POS));
        // Each charge adds 8 to the stage: 10 to 18 here, then 18 to 26 with the last charge,
        // which also drops the material tag.
        assertEquals(18, data(host).stages.get(POS));
        assertEquals(1, spatula.m_41783_().m_128451_(ShpatielItem.NBT_CHARGES));
        assertEquals(1, spatula.m_41773_());
        assertEquals(5, host.level.cracks.get(POS.hashCode()));
        assertEquals("Block repaired (1 charges left)", alice.messages.get(0).getString());
        host.useOn(alice, InteractionHand.MAIN_HAND, POS);
        assertEquals(26, data(host).stages.get(POS));
        assertFalse(spatula.m_41783_().m_128441_(ShpatielItem.NBT_MATERIAL));

        assertEquals(InteractionResult.FAIL, host.useOn(alice, InteractionHand.MAIN_HAND, POS));
        host.hold(alice, InteractionHand.MAIN_HAND, spatula("minecraft:f_50493_", 2));
        assertEquals(InteractionResult.FAIL, host.useOn(alice, InteractionHand.MAIN_HAND, POS));
        host.hold(alice, InteractionHand.MAIN_HAND, spatula("minecraft:f_50069_", 2));
        assertEquals(InteractionResult.FAIL, host.useOn(alice, InteractionHand.MAIN_HAND, POS.m_7918_(1, 0, 0)));
        assertEquals(InteractionResult.PASS, host.useOn(alice, InteractionHand.MAIN_HAND, POS.m_7918_(2, 0, 0)));
        // Six uses give only five keys: the block not placed by Alice gives PASS with no message,
        // and the undamaged neighbour counts as full.
        assertEquals(List.of("realbuild.shpatiel.repaired", "realbuild.shpatiel.repaired", "realbuild.shpatiel.empty",
                "realbuild.shpatiel.incompatible", "realbuild.shpatiel.full"), keys(alice));
    }

    @Test
    void chargeBarAndTooltipFollowTheTags() {
        ShpatielItem item = (ShpatielItem) RealbuildModItems.SHPATIEL.get();
        ItemStack empty = new ItemStack(item, 1);
        List<Component> tooltip = new ArrayList<>();
        // The level passed is null, so the tooltip lines can rely only on the stack.
        item.m_7373_(empty, null, tooltip, TooltipFlag.f_256752_);
        assertEquals(List.of("Empty", "Sneak and use to load a material", "Use on your damaged block to repair it"),
                tooltip.stream().map(Component::getString).toList());
        assertFalse(item.m_142522_(empty));

        ItemStack loaded = spatula("minecraft:f_50069_", 3);
        tooltip.clear();
        item.m_7373_(loaded, null, tooltip, TooltipFlag.f_256752_);
        // The stored id minecraft:f_50069_ appears on the material line as
        // block.minecraft.f_50069_.
        assertEquals(List.of("Material: block.minecraft.f_50069_", "Charges: 3", "Use on your damaged block to repair it"),
                tooltip.stream().map(Component::getString).toList());
        assertTrue(item.m_142522_(loaded));
        assertEquals(8, item.m_142158_(loaded));
        assertEquals(13, item.m_142158_(spatula("minecraft:f_50069_", 8)));
        assertEquals(0x8B4513, item.m_142159_(loaded));
        // mod:iron_diamond contains the word diamond yet must get 0xD8D8D8, not the 0x00FFFF of
        // mod:diamond, so the colour cannot be chosen by that word alone.
        assertEquals(0xD8D8D8, item.m_142159_(spatula("mod:iron_diamond", 1)));
        assertEquals(0x00FFFF, item.m_142159_(spatula("mod:diamond", 1)));
    }
}
