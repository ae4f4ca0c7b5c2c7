/*
 * Outlines each client-known protection zone as a wireframe cube while the player holds a stick in
 * either hand and m_6144_ returns true. Once per frame, at the after-particles stage, it reads the
 * map from RealbuildEventManager.getClientActiveZones, writes every box into one line buffer, and
 * flushes that render type once after the loop. Zones flagged invalid use a one-second
 * red-to-green pulse instead of the steady green.
 */
package com.welsatia.realbuild.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.welsatia.realbuild.RealbuildEventManager;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "realbuild", value = Dist.CLIENT)
public class ClientZoneRenderer {

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        // Check if player is holding a stick in either hand
        boolean holdingStick = mc.f_91074_.m_21205_().m_41720_() == Items.f_42398_ ||
                               mc.f_91074_.m_21206_().m_41720_() == Items.f_42398_;
        
        if (!holdingStick || !mc.f_91074_.m_6144_()) {
            return;
        }

        Map<BlockPos, RealbuildEventManager.ProtectionZone> zones = RealbuildEventManager.getClientActiveZones();
        // Returns before touching any buffer, so frames with no zones add no render work.
        if (zones.isEmpty()) return;

        PoseStack poseStack = event.getPoseStack();
        Vec3 cameraPos = mc.f_91063_.m_109153_().m_90583_();
        
        MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();
        // One consumer is shared by all zones; the single flush at the end draws them together.
        VertexConsumer builder = bufferSource.m_6299_(RenderType.m_110504_());

        for (RealbuildEventManager.ProtectionZone zone : zones.values()) {
            renderZone(poseStack, builder, zone, cameraPos);
        }

        // Flushing this render type explicitly makes the lines draw during this stage rather than
        // whenever the shared buffer is next ended.
        bufferSource.m_109912_(RenderType.m_110504_());
    }

    private static void renderZone(PoseStack poseStack, VertexConsumer builder, RealbuildEventManager.ProtectionZone zone, Vec3 cameraPos) {
        poseStack.m_85836_();
        // Translates to the zone block's minimum corner relative to the camera, so the box below
        // uses local coordinates.
        poseStack.m_85837_(zone.pos.m_123341_() - cameraPos.f_82479_, zone.pos.m_123342_() - cameraPos.f_82480_, zone.pos.m_123343_() - cameraPos.f_82481_);
        
        // With radius 3, r is 3.5, and the box runs from -3 to 4 on each axis, covering the blocks
        // from pos-3 through pos+3 inclusive.
        float r = zone.radius + 0.5f;

        float red = 0.0f;
        float green = 1.0f;
        float blue = 0.5f;
        float alpha = 0.8f;

        if (zone.isInvalid) {
            // Pulse for invalid zones
            long time = System.currentTimeMillis();
            // The wall clock modulo 1000 ms gives a repeating one-second cycle in the range 0 to
            // just under 1.
            float pulse = (time % 1000) / 1000.0f;
            // Short solid red flash, then fade from red to green
            if (pulse < 0.2f) {
                red = 1.0f;
                green = 0.0f;
            } else {
                // For example, pulse 0.6 gives p=0.5, so red and green are both 0.5 and alpha is
                // 0.8.
                float p = (pulse - 0.2f) / 0.8f;
                red = 1.0f * (1.0f - p);
                green = 1.0f * p;
            }
            // Alpha is 1.0 during the red flash and fades toward 0.6 as the color reaches green.
            alpha = 0.6f + 0.4f * (1.0f - (pulse < 0.2f ? 0 : (pulse - 0.2f) / 0.8f));
            blue = 0.0f;
        }

        // Drawing a bounding box: applying 0.5f offset to center on block center
        LevelRenderer.m_109608_(poseStack, builder, -r + 0.5f, -r + 0.5f, -r + 0.5f, r + 0.5f, r + 0.5f, r + 0.5f, red, green, blue, alpha);
        
        poseStack.m_85849_();
    }
}
