/*
 * Draws a floating HP label at the center of the owned block the player is looking at, while the
 * SHPATIEL item is in either hand. It reads target, HP and max HP from ClientBlockHighlight's
 * static snapshot, so it shows whatever that snapshot last recorded. It does nothing once the
 * snapshot is not owned or still holds the default position constant. The label is rotated and
 * scaled to world size, colored from red through yellow to green by the HP ratio, and drawn with
 * depth testing off so it stays visible through blocks.
 */
package com.welsatia.realbuild.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.welsatia.realbuild.init.RealbuildModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "realbuild", value = Dist.CLIENT)
public class ClientSpatulaRenderer {
    
    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Every other stage returns early, so the label is drawn once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            return;
        }
        
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) {
            return;
        }
        
        boolean holdingSpatula = player.m_21205_().m_150930_(RealbuildModItems.SHPATIEL.get()) || 
                                 player.m_21206_().m_150930_(RealbuildModItems.SHPATIEL.get());
        
        if (!holdingSpatula) {
            return;
        }
        
        if (!ClientBlockHighlight.isLookingAtOwned()) {
            return;
        }
        
        BlockPos pos = ClientBlockHighlight.getCurrentBlockPos();
        // Null and the default constant both mean no target; null can only arrive through
        // setLookingAtOwned.
        if (pos == null || pos.equals(BlockPos.f_121853_)) {
            return;
        }
        
        int hp = ClientBlockHighlight.getCurrentHP();
        int maxHp = ClientBlockHighlight.getMaxHP();
        
        renderHPText(event.getPoseStack(), pos, hp, maxHp);
    }
    
    private static void renderHPText(PoseStack poseStack, BlockPos pos, int hp, int maxHp) {
        // Guards the hp / maxHp division below against zero or negative maxima.
        if (maxHp <= 0) return;
        
        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;
        
        // Block center minus camera position, because the pose stack here is camera-relative.
        double x = pos.m_123341_() + 0.5 - mc.f_91063_.m_109153_().m_90583_().f_82479_;
        double y = pos.m_123342_() + 0.5 - mc.f_91063_.m_109153_().m_90583_().f_82480_;
        double z = pos.m_123343_() + 0.5 - mc.f_91063_.m_109153_().m_90583_().f_82481_;
        
        // Must pair with the pop at the end; otherwise the translation, rotation and scale would
        // carry into later rendering in this stage.
        poseStack.m_85836_();
        poseStack.m_85837_(x, y, z);
        poseStack.m_252781_(mc.m_91290_().m_253208_());
        
        float scale = 0.025f;
        // The negative X and Y scale flips font pixel coordinates, whose y grows downward, into
        // world space; at 0.025 a 40 px wide string spans one block.
        poseStack.m_85841_(-scale, -scale, scale);
        
        Matrix4f matrix4f = poseStack.m_85850_().m_252922_();
        
        // For example, hp 3 of 4 gives 0.75, which getHPColor turns into r=127, g=255.
        float percent = (float) hp / maxHp;
        int color = getHPColor(percent);
        
        String text = String.format("HP: %d/%d", hp, maxHp);
        float textWidth = font.m_92895_(text);
        
        float bgOpacity = mc.f_91066_.m_232104_().m_231551_().floatValue();
        // The option value becomes the alpha byte of a black background, e.g. 0.25 gives (int)63,
        // so 0x3F000000.
        int bgColor = (int)(bgOpacity * 255.0f) << 24;

        MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();
        // Depth testing stays off until the buffered text is flushed just below; re-enabling first
        // would let the batched glyphs be drawn later with depth testing on.
        RenderSystem.disableDepthTest();
        
        font.m_271703_(text, -textWidth / 2, 0, color, false, matrix4f, bufferSource, 
                        Font.DisplayMode.SEE_THROUGH, bgColor, 15728880);
        
        bufferSource.m_109911_();
        RenderSystem.enableDepthTest();
        
        poseStack.m_85849_();
    }
    
    /**
     * Two linear ramps that meet at 0.5: 1.0 gives green, 0.75 gives (127,255,0), 0.5 gives
     * yellow, 0.25 gives (255,127,0) and 0 gives red; blue stays 0 and alpha is fixed opaque.
     */
    private static int getHPColor(float percent) {
        int r, g, b = 0;
        if (percent > 0.5f) {
            float p = (percent - 0.5f) * 2.0f;
            r = (int) ((1.0f - p) * 255.0f);
            g = 255;
        } else {
            float p = percent * 2.0f;
            r = 255;
            g = (int) (p * 255.0f);
        }
        return (0xFF << 24) | (r << 16) | (g << 8) | b;
    }
}
