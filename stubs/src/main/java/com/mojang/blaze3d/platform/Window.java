// Stand-in for Minecraft's Window: keeps the GUI-scaled size; does plain work.
package com.mojang.blaze3d.platform;

public class Window {
    private int scaledWidth = 427;
    private int scaledHeight = 240;

    public int m_85445_() {
        return scaledWidth;
    }

    public int m_85446_() {
        return scaledHeight;
    }

    /** For the host: sets the GUI-scaled size. */
    public void setGuiScaledSize(int width, int height) {
        scaledWidth = width;
        scaledHeight = height;
    }
}
