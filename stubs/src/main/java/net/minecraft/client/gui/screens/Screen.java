// Stand-in for Minecraft's Screen: keeps its size, widgets and title, draws its widgets and handles Escape and clicks; does plain work.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class Screen {
    private static final int ESCAPE = 256;

    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    protected int f_96543_;
    protected int f_96544_;
    private final List<Button> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** Called by Minecraft.m_91152_: sets the client, font and size, then rebuilds the widgets. */
    public void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        widgets.clear();
        m_7856_();
    }

    protected void m_7856_() {
    }

    protected <T extends Button> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** For the host: the widgets added in m_7856_. */
    public List<Button> m_6702_() {
        return widgets;
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        for (Button widget : widgets) {
            widget.m_88315_(graphics, mouseX, mouseY, partialTicks);
        }
    }

    public void m_280273_(GuiGraphics graphics) {
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    public boolean m_7933_(int key, int scancode, int modifiers) {
        if (key == ESCAPE) {
            m_7379_();
            return true;
        }
        return false;
    }

    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    /** For the host: a click at (x, y) presses the widget under it. */
    public boolean m_6375_(double x, double y, int button) {
        for (Button widget : widgets) {
            if (widget.m_6375_(x, y, button)) {
                return true;
            }
        }
        return false;
    }

    public static boolean m_96638_() {
        return Minecraft.m_91087_().shiftDown;
    }
}
