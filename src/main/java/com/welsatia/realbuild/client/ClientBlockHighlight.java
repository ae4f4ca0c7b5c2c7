/*
 * Keeps a client-side snapshot of the owned block the player is looking at, and draws it on the
 * HUD after the hotbar overlay. setLookingAtOwned overwrites the whole snapshot in one call. The
 * static getters expose position and HP to ClientSpatulaRenderer, which draws in the world from
 * the same fields. Nothing is shown unless the snapshot is marked owned and either Shift is held
 * or the checked hand holds a stick. The stick takes priority and selects the detailed debug panel
 * instead of the single owner line.
 */
package com.welsatia.realbuild.client;

import com.welsatia.realbuild.block.entity.GgbBlockEntity;
import com.welsatia.realbuild.config.RealbuildConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "realbuild", value = Dist.CLIENT)
public class ClientBlockHighlight {
    
    /**
     * Shared, unsynchronized static snapshot: the fields keep their last values until the next
     * setLookingAtOwned call, so name, position and HP may be stale whenever lookingAtOwned is
     * false.
     */
    private static boolean lookingAtOwned = false;
    private static String ownerName = "";
    /**
     * Opaque ARGB fallback used until the first snapshot supplies a team color.
     */
    private static int teamColor = 0xFFFF4444;
    /**
     * Starts at the BlockPos constant that ClientSpatulaRenderer treats as "no target recorded".
     */
    private static BlockPos currentBlockPos = BlockPos.f_121853_;
    private static int currentHP = 0;
    private static int maxHP = 0;
    private static int decayStage = 0;
    
    /**
     * Replaces every snapshot field at once; passing owned=false hides both the HUD text and the
     * in-world label, because both renderers check that flag before reading anything else.
     */
    public static void setLookingAtOwned(boolean owned, String name, int color, BlockPos pos, int hp, int mhp, int decay) {
        lookingAtOwned = owned;
        ownerName = name;
        teamColor = color;
        currentBlockPos = pos;
        currentHP = hp;
        maxHP = mhp;
        decayStage = decay;
    }
    
    public static boolean isLookingAtOwned() {
        return lookingAtOwned;
    }
    
    public static BlockPos getCurrentBlockPos() {
        return currentBlockPos;
    }
    
    public static int getCurrentHP() {
        return currentHP;
    }
    
    public static int getMaxHP() {
        return maxHP;
    }
    
    
    @SubscribeEvent
    public static void onRenderHotbar(RenderGuiOverlayEvent.Post event) {
        // The Post event fires after each overlay; filtering on the hotbar id draws this text once
        // per frame, on top of the hotbar.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.HOTBAR.id())) {
            return;
        }
        
        Minecraft mc = Minecraft.m_91087_();
        // Skips drawing while f_91074_ is null or while f_91080_ holds a value.
        if (mc.f_91074_ == null || mc.f_91080_ != null) {
            return;
        }
        
        boolean holdingStick = mc.f_91074_.m_21205_().m_41720_() == Items.f_42398_;
        
        // Basic mode: Just show name if looking at owned
        if (!lookingAtOwned) {
            return;
        }
        
        // Require either Shift or holding stick to show information
        if (!Screen.m_96638_() && !holdingStick) {
            return;
        }
        
        GuiGraphics graphics = event.getGuiGraphics();
        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();
        
        // When the stick is held, the debug panel wins even if Shift is also down.
        if (holdingStick) {
            renderDebugInfo(mc, graphics, screenWidth, screenHeight);
        } else {
            renderSimpleInfo(mc, graphics, screenWidth, screenHeight);
        }
    }
    
    private static void renderSimpleInfo(Minecraft mc, GuiGraphics graphics, int screenWidth, int screenHeight) {
        // An empty owner name is shown as "???" rather than as blank text.
        String text = ownerName.isEmpty() ? "???" : ownerName;
        
        // Position: right of the hotbar
        int textX = (screenWidth / 2) + 100;
        // Offsets from the screen center: on a 480x270 scaled screen, the text starts at x=340,
        // y=250.
        int textY = screenHeight - 20;
        
        graphics.m_280056_(mc.f_91062_, text, textX, textY, teamColor, true);
    }
    
    private static void renderDebugInfo(Minecraft mc, GuiGraphics graphics, int screenWidth, int screenHeight) {
        // The panel is anchored 100 px right of center and 40 px above the middle; its first
        // background spans y-5 to y+80, covering the six 12 px rows from y to y+60.
        int x = (screenWidth / 2) + 100;
        int y = (screenHeight / 2) - 40;
        
        String blockId = "Unknown";
        if (mc.f_91073_ != null) {
            // The block id is read from the level at the stored position each frame, so it
            // reflects what is there now, not what was there when the snapshot was taken.
            BlockState state = mc.f_91073_.m_8055_(currentBlockPos);
            blockId = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).toString();
        }
        
        // Background for the text block
        graphics.m_280509_(x - 5, y - 5, x + 150, y + 80, 0xAA000000);
        
        // Debug Content Header
        graphics.m_280056_(mc.f_91062_, "--- DEBUG INFO ---", x, y, 0xFFFFAA00, true);
        graphics.m_280056_(mc.f_91062_, "ID: " + blockId, x, y + 12, 0xFFAAAAAA, true);
        graphics.m_280056_(mc.f_91062_, "Owner: " + ownerName, x, y + 24, teamColor, true);
        
        // Health in Stages/Hearts
        String hpText = String.format("HP: %d / %d (Stages)", currentHP, maxHP);
        graphics.m_280056_(mc.f_91062_, hpText, x, y + 36, 0xFFFFFFFF, true);
        
        // Decay Stage
        String decayText = "Decay Stage: " + decayStage;
        graphics.m_280056_(mc.f_91062_, decayText, x, y + 48, 0xFFFFCC00, true);
        
        // Position info
        String posText = String.format("Pos: %d, %d, %d", currentBlockPos.m_123341_(), currentBlockPos.m_123342_(), currentBlockPos.m_123343_());
        graphics.m_280056_(mc.f_91062_, posText, x, y + 60, 0xFF55FF55, true);
        
        // GGB info section
        int nextY = y + 72;
        // Without a GGB entity, nextY stays at y+72 and the team-color line sits just under the
        // position row; with one, the five GGB rows each add 12 and the line lands at y+144.
        if (mc.f_91073_ != null) {
            BlockEntity be = mc.f_91073_.m_7702_(currentBlockPos);
            if (be instanceof GgbBlockEntity ggb) {
                // The second, blue-tinted background overlaps the first by 10 px and extends to
                // y+155, covering the GGB rows and the trailing team-color line.
                graphics.m_280509_(x - 5, y + 70, x + 150, y + 155, 0xAA000055);
                graphics.m_280056_(mc.f_91062_, "--- GGB INFO ---", x, nextY, 0xFF5555FF, true);
                nextY += 12;
                
                graphics.m_280056_(mc.f_91062_, "Enabled Config: " + RealbuildConfig.GGB_ENABLED.get(), x, nextY, 0xFFAAAAAA, true);
                nextY += 12;
                
                boolean isMultiblock = ggb.isMultiblock();
                int ggbRadius = ggb.getRadius();
                boolean isActive = ggb.isActive();
                String status = ggb.getStatus();
                long ticksLeft = ggb.getTicksUntilNextRepair();
                // Converts ticks to seconds at 20 ticks per second, e.g. 50 ticks becomes 2.5 and
                // prints as "2.5s".
                float secondsLeft = ticksLeft / 20f;
                
                graphics.m_280056_(mc.f_91062_, "Active State: " + isActive, x, nextY, isActive ? 0xFF00FF00 : 0xFFFF0000, true);
                nextY += 12;
                graphics.m_280056_(mc.f_91062_, "Multiblock (2x2): " + isMultiblock + " (Radius: " + ggbRadius + ")", x, nextY, isMultiblock ? 0xFFFFDD00 : 0xFFAAAAAA, true);
                nextY += 12;
                graphics.m_280056_(mc.f_91062_, "Status: " + status, x, nextY, 0xFFFFAA00, true);
                nextY += 12;
                graphics.m_280056_(mc.f_91062_, String.format("Next Repair In: %.1fs", secondsLeft), x, nextY, 0xFFAAFF00, true);
                nextY += 12;
            }
        }
        
        // Team color as hex text
        String colorHex = String.format("TC: #%06X", (0xFFFFFF & teamColor));
        // Masking drops the alpha byte, so 0xFFFF4444 prints as "TC: #FF4444".
        graphics.m_280056_(mc.f_91062_, colorHex, x, nextY, 0xFF55FFFF, true);
    }
}
