// Stand-in for Minecraft's RenderSystem: keeps the render state it is told to set; does plain work.
package com.mojang.blaze3d.systems;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

/**
 * These methods only store fields. Minecraft's blend and depth calls also change OpenGL state, and
 * its setters watch for the render thread.
 */
public final class RenderSystem {
    private static final int GL_ONE = 1;
    private static final int GL_ZERO = 0;
    private static final int GL_SRC_ALPHA = 770;
    private static final int GL_ONE_MINUS_SRC_ALPHA = 771;

    private static final Map<Integer, ResourceLocation> shaderTextures = new HashMap<>();
    private static final float[] shaderColor = {1, 1, 1, 1};
    private static boolean blend;
    private static boolean depthTest = true;
    private static final int[] blendFunc = {GL_ONE, GL_ZERO};

    private RenderSystem() {
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
        shaderTextures.put(unit, texture);
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void defaultBlendFunc() {
        blendFunc[0] = GL_SRC_ALPHA;
        blendFunc[1] = GL_ONE_MINUS_SRC_ALPHA;
    }

    public static void disableDepthTest() {
        depthTest = false;
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    // Read-back for the stand-in.
    public static float[] getShaderColor() {
        // Returns a copy, while Minecraft returns its live array.
        return shaderColor.clone();
    }
}
