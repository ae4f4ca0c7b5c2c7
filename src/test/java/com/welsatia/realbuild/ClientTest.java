/*
 * Checks what the client draws by running one render pass and filtering the entries DrawLog
 * recorded by kind. Covered are the HUD owner label while sneaking, the debug panel, zone outline
 * boxes, the spatula HP label, the GGB and spatula screen textures, the config screen and creative
 * tab contents. Blocks are placed through the server-side host, and the host is ticked after a
 * player's target changes, before rendering.
 */
package com.welsatia.realbuild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welsatia.realbuild.client.gui.RealbuildConfigScreen;
import com.welsatia.realbuild.init.RealbuildModItems;
import com.welsatia.realbuild.network.SyncZonesPacket;

import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.DrawLog;
import standin.Loader;

class ClientTest extends TestGame {

    @BeforeEach
    void start() {
        // Placing alice two blocks off on z lets lookAt reach POS and its neighbour.
        alice.setPos(POS.m_7918_(0, 0, 2));
    }

    private void place(ServerPlayer player, ItemStack stack, BlockPos pos) {
        host.hold(player, InteractionHand.MAIN_HAND, stack);
        assertTrue(host.place(player, pos));
    }

    /** What one frame of the given pass draws, text by text. */
    private static List<DrawLog.Entry> frame(Runnable pass, String kind) {
        // Clearing first limits the result to this pass, but the entries stay afterwards, and
        // screensDrawTheirTextures reads item entries from them.
        DrawLog.clear();
        pass.run();
        return DrawLog.ENTRIES.stream().filter(e -> e.kind().equals(kind)).toList();
    }

    private static List<String> texts(List<DrawLog.Entry> entries) {
        return entries.stream().map(DrawLog.Entry::text).toList();
    }

    @Test
    void hudShowsOwnerOnShiftAndDebugPanelWithStick() {
        var team = host.server.m_129896_().m_83492_("red");
        team.m_83351_(ChatFormatting.RED);
        host.server.m_129896_().m_6546_("Bob", team);
        place(alice, new ItemStack(Blocks.f_50069_, 1), POS);
        place(bob, new ItemStack(RealbuildModItems.GGB_WOOD.get(), 1), POS.m_7918_(1, 0, 0));
        host.lookAt(alice, POS);
        host.tick(5);
        // Without sneaking, the HUD draws no text.
        assertEquals(List.of(), frame(host::renderHud, "text"));
        host.sneak(alice, true);
        DrawLog.Entry you = frame(host::renderHud, "text").get(0);
        assertEquals("YOU", you.text());
        // Alice's own block shows YOU in 0xFF55FF55, while a red-team owner's name is drawn in
        // 0xFFFF5555.
        assertEquals(0xFF55FF55, you.color());

        host.lookAt(alice, POS.m_7918_(1, 0, 0));
        host.tick(5);
        DrawLog.Entry owner = frame(host::renderHud, "text").get(0);
        assertEquals(List.of("Bob", 0xFFFF5555), List.of(owner.text(), owner.color()));

        // Holding this item turns the HUD into the debug panel, which for a wooden GGB lists 30 /
        // 30 HP, the team colour and radius 4.
        host.hold(alice, InteractionHand.MAIN_HAND, new ItemStack(Items.f_42398_, 1));
        host.tick(5);
        List<String> panel = texts(frame(host::renderHud, "text"));
        assertTrue(panel.containsAll(List.of("--- DEBUG INFO ---", "ID: realbuild:ggb_wood", "Owner: Bob", "HP: 30 / 30 (Stages)",
                "Decay Stage: 0", "Pos: 1, 64, 0", "--- GGB INFO ---", "Active State: true", "TC: #FF5555",
                "Multiblock (2x2): false (Radius: 4)")), panel.toString());

        // Any open screen suppresses the HUD text.
        Minecraft.m_91087_().m_91152_(new Screen(Component.m_237113_("Open")) { });
        assertEquals(List.of(), frame(host::renderHud, "text"));
    }

    @Test
    void zoneBoxesShowWithStickWhileSneaking() {
        place(alice, new ItemStack(RealbuildModItems.GGB_WOOD.get(), 1), POS);
        place(alice, new ItemStack(RealbuildModItems.GGB_IRON.get(), 1), POS.m_7918_(10, 0, 0));
        assertEquals(2, RealbuildEventManager.getClientActiveZones().size());
        // bob, who placed nothing, also receives a SyncZonesPacket as his second packet.
        assertInstanceOf(SyncZonesPacket.class, bob.f_8906_.f_9742_.received.get(1));

        host.hold(alice, InteractionHand.MAIN_HAND, new ItemStack(Items.f_42398_, 1));
        assertEquals(List.of(), frame(host::renderWorld, "linebox"));
        host.sneak(alice, true);
        // Sneaking with the item held draws one line box per zone, two here.
        List<DrawLog.Entry> boxes = frame(host::renderWorld, "linebox");
        assertEquals(2, boxes.size());
        for (DrawLog.Entry box : boxes) {
            // values[0] is the minimum x, and only the wooden zone at x 0 with radius 4 starts at
            // -4. Its maximum is 4 + 1 = 5, while the invalid iron zone at x 10 with radius 8 ends
            // at 10 + 8 + 1 = 19.
            boolean valid = box.values()[0] == -4f;
            // x from -radius to radius + 1 around the zone; valid zones are green-blue, invalid ones pulse without blue.
            assertEquals(valid ? 5f : 19f, box.values()[3]);
            assertEquals(valid ? 0.5f : 0f, box.values()[8]);
        }
    }

    @Test
    void spatulaShowsHpOverOwnedBlocks() {
        place(alice, new ItemStack(Blocks.f_50069_, 1), POS);
        // Stage 10 of 40 shows HP: 10/40 in 0xFFFF7F00, and with an empty hand nothing is drawn.
        TestGame.data(host).stages.put(POS, 10);
        host.hold(alice, InteractionHand.MAIN_HAND, new ItemStack(RealbuildModItems.SHPATIEL.get(), 1));
        host.lookAt(alice, POS);
        host.tick(5);
        DrawLog.Entry hp = frame(host::renderWorld, "text").get(0);
        assertEquals(List.of("HP: 10/40", 0xFFFF7F00), List.of(hp.text(), hp.color()));
        host.hold(alice, InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        assertEquals(List.of(), frame(host::renderWorld, "text"));
    }

    @Test
    void screensDrawTheirTextures() {
        for (Map.Entry<RegistryObject<net.minecraft.world.item.Item>, String> tier : Map.of(RealbuildModItems.GGB_WOOD, "wood",
                RealbuildModItems.GGB_DIAMOND, "diamond").entrySet()) {
            // The diamond GGB goes 30 blocks away, clear of the wooden one.
            BlockPos pos = tier.getValue().equals("wood") ? POS : POS.m_7918_(30, 0, 0);
            place(alice, new ItemStack(tier.getKey().get(), 1), pos);
            host.useOn(alice, InteractionHand.MAIN_HAND, pos);
            assertEquals("realbuild:textures/screens/ggb-" + tier.getValue() + ".png", frame(host::renderScreen, "blit").get(0).id());
            // DrawLog still holds the screen pass's entries here, so the first item entry
            // identifies the tier's item.
            assertEquals(tier.getKey().getId().toString(), DrawLog.ENTRIES.stream().filter(e -> e.kind().equals("item")).findFirst().orElseThrow().id());
        }
        host.hold(alice, InteractionHand.MAIN_HAND, new ItemStack(RealbuildModItems.SHPATIEL.get(), 1));
        host.sneak(alice, true);
        // Using the spatula while sneaking opens its own screen.
        host.use(alice, InteractionHand.MAIN_HAND);
        assertEquals("realbuild:textures/screens/guishpatel.png", frame(host::renderScreen, "blit").get(0).id());
    }

    @Test
    void configScreenOpensFromTheModsListAndGoesBack() {
        Minecraft mc = Minecraft.m_91087_();
        Screen modsList = new Screen(Component.m_237113_("Mods")) { };
        mc.m_91152_(modsList);
        // The config screen opens over modsList, and both ways of closing it return there.
        Screen config = assertInstanceOf(RealbuildConfigScreen.class, host.openConfigScreen());
        List<String> drawn = texts(frame(host::renderScreen, "text"));
        assertTrue(drawn.containsAll(List.of("RealBuild Configuration", "Mod settings are managed in the config files, not in-game.",
                "Настройки мода производятся в конфигах, а не в майнкрафте.", "Close")), drawn.toString());

        Button close = config.m_6702_().get(0);
        config.m_6375_(close.m_252754_() + 1, close.m_252907_() + 1, 0);
        assertSame(modsList, mc.f_91080_);
        // A key press with code 256 takes the same way back as the Close button.
        host.openConfigScreen().m_7933_(256, 0, 0);
        assertSame(modsList, mc.f_91080_);
    }

    @Test
    void creativeTabsHoldTheModsItems() {
        // One tab holds only the spatula; the other holds the three GGB tiers in the order wood,
        // iron, diamond.
        assertEquals(List.of(RealbuildModItems.SHPATIEL.get()),
                Loader.TAB_CONTENTS.get(CreativeModeTabs.f_256869_).stream().map(ItemStack::m_41720_).toList());
        assertEquals(List.of(RealbuildModItems.GGB_WOOD.get(), RealbuildModItems.GGB_IRON.get(), RealbuildModItems.GGB_DIAMOND.get()),
                Loader.TAB_CONTENTS.get(CreativeModeTabs.f_256788_).stream().map(ItemStack::m_41720_).toList());
    }
}
