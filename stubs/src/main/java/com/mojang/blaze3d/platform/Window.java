// Stand-in for Minecraft's Window: keeps the GUI-scaled size; does plain work.
package com.mojang.blaze3d.platform;

public class Window {
    private final int scaledWidth = 427;
    private final int scaledHeight = 240;

    public int m_85445_() {
        return scaledWidth;
    }

    public int m_85446_() {
        return scaledHeight;
    }
}
