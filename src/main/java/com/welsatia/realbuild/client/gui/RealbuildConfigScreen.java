/*
 * Shows a title and a note, in English and in Russian, that settings live in the config files,
 * plus a single Close button. Both the button and the screen's close action return to the screen
 * that opened it.
 */
package com.welsatia.realbuild.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class RealbuildConfigScreen extends Screen {
    private final Screen lastScreen;

    public RealbuildConfigScreen(Screen lastScreen) {
        super(Component.m_237113_("RealBuild Configuration"));
        this.lastScreen = lastScreen;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int buttonWidth = 200;
        int centerX = this.f_96543_ / 2;
        
        // The button is 200 wide and centred: on a 400-wide screen it starts at 400 / 2 - 100 =
        // 100, and it sits 40 pixels above the bottom.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Close"), (btn) -> {
            this.f_96541_.m_91152_(lastScreen);
        }).m_252987_(centerX - buttonWidth / 2, this.f_96544_ - 40, buttonWidth, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(graphics);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 20, 0xFFFFFF);
        
        graphics.m_280137_(this.f_96547_, "Mod settings are managed in the config files, not in-game.", 
            this.f_96543_ / 2, this.f_96544_ / 2 - 10, 0xFFAAAAAA);
        graphics.m_280137_(this.f_96547_, "Настройки мода производятся в конфигах, а не в майнкрафте.", 
            this.f_96543_ / 2, this.f_96544_ / 2 + 10, 0xFFFFFF);
            
        // Widgets are drawn after the text, so the button lies over any text it overlaps.
        super.m_88315_(graphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(lastScreen);
    }
}
