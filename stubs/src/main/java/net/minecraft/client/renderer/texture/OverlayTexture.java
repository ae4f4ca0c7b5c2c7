// Stand-in for Minecraft's OverlayTexture: the packed "no overlay" coordinate; does plain work.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** Overlay u 0, v 10, packed as u | v << 16. */
    public static final int f_118083_ = 10 << 16;
}
