// Stand-in for Minecraft's GuiGraphics: records what is drawn instead of rasterising it; does plain work.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import standin.DrawLog;

public class GuiGraphics {
    private static final int FULL_BRIGHT = 15728880;

    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource;

    /** For the host: usually Minecraft.m_91087_().m_91269_().m_110104_(). */
    public GuiGraphics(MultiBufferSource.BufferSource bufferSource) {
        this.bufferSource = bufferSource;
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        int end = font.m_271703_(text, x, y, color, shadow, pose.m_85850_().m_252922_(), bufferSource,
                Font.DisplayMode.NORMAL, 0, FULL_BRIGHT);
        m_280262_();
        return end;
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280137_(font, text.getString(), x, y, color);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        m_280056_(font, text, x - font.m_92895_(text) / 2, y, color, true);
    }

    /**
     * Minecraft transforms the corners by the current pose and draws through the buffer source;
     * this stub ignores the pose and records the sorted corners straight to the draw log.
     */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        int left = Math.min(x1, x2);
        int top = Math.min(y1, y2);
        int right = Math.max(x1, x2);
        int bottom = Math.max(y1, y2);
        DrawLog.ENTRIES.add(new DrawLog.Entry("fill", null, color, left, top,
                new float[] {left, top, right, bottom}, null));
    }

    /** Binds the texture and records it, tinted by the shader colour. */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        // The pose is ignored here too, unlike Minecraft's blit, which transforms the quad by it.
        RenderSystem.setShaderTexture(0, texture);
        float[] c = RenderSystem.getShaderColor();
        DrawLog.ENTRIES.add(new DrawLog.Entry("blit", null, DrawLog.argb(c[0], c[1], c[2], c[3]), x, y,
                new float[] {u, v, width, height, textureWidth, textureHeight}, texture.toString()));
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public MultiBufferSource.BufferSource m_280091_() {
        return bufferSource;
    }

    public void m_280262_() {
        bufferSource.m_109911_();
    }
}
