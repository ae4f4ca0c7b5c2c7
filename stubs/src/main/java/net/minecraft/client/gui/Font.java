// Stand-in for Minecraft's Font: a fixed width a character, and records text instead of drawing glyphs; does plain work.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import standin.DrawLog;

public class Font {
    private static final int CHAR_WIDTH = 6;

    private final RenderType textType = new RenderType("text");

    public int m_92895_(String text) {
        return text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    /** Adds a "text" entry to the buffer; returns the x where the text ends. */
    public int m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f matrix,
            MultiBufferSource buffers, DisplayMode mode, int bgColor, int light) {
        Vector3f at = matrix.transformPosition(new Vector3f(x, y, 0));
        buffers.m_6299_(textType).record(new DrawLog.Entry("text", text, color, x, y,
                new float[] {at.x, at.y, at.z}, null));
        return (int) x + m_92895_(text);
    }

    public enum DisplayMode {
        NORMAL,
        SEE_THROUGH
    }
}
