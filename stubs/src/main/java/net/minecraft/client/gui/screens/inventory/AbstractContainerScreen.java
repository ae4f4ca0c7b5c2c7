// Stand-in for Minecraft's AbstractContainerScreen: a screen over a container menu, centred by its image size; does plain work.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    private static final int LABEL_COLOR = 0x404040;

    protected final T f_97732_;
    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    protected int f_97731_;
    protected int f_97735_;
    protected int f_97736_;
    private final Component inventoryTitle = Component.m_237115_("container.inventory");

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.f_97731_ = f_97727_ - 94;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    protected abstract void m_7286_(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY);

    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280056_(f_96547_, f_96539_.getString(), f_97735_ + 8, f_97736_ + 6, LABEL_COLOR, false);
        graphics.m_280056_(f_96547_, inventoryTitle.getString(), f_97735_ + 8, f_97736_ + f_97731_, LABEL_COLOR, false);
    }

    /**
     * Minecraft's render also draws each slot's item, the hovered-slot highlight and the carried
     * stack; this stub draws only the background, widgets and labels.
     */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        m_7286_(graphics, partialTicks, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTicks);
        m_280003_(graphics, mouseX, mouseY);
    }

    /** Nothing is hovered in the stand-in, so there is no tooltip to draw. */
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
    }

    protected void m_181908_() {
    }

    @Override
    public void m_7379_() {
        f_96541_.f_91074_.m_6915_();
    }

    public T m_6262_() {
        return f_97732_;
    }
}
