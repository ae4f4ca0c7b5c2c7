/*
 * Draws the container screen for the menu and picks both its background texture and a spinning
 * block model from the menu's slot count, so one screen serves every tier. The background pass
 * centres the texture, then renders the block item through a pushed pose. The main render call
 * wraps the base class drawing between a backdrop and tooltips. Counts of 12 or less pick wood, 13
 * to 18 iron and 19 to 24 diamond for both texture and model; above 24 the texture falls back to
 * the plain one but the model stays diamond.
 */
package com.welsatia.realbuild.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.math.Axis;
import com.welsatia.realbuild.init.RealbuildModBlocks;
import com.welsatia.realbuild.world.inventory.GgbMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class GgbScreen extends AbstractContainerScreen<GgbMenu> {

    // Textures for different material levels
    private static final ResourceLocation WOOD_TEXTURE = new ResourceLocation("realbuild", "textures/screens/ggb-wood.png");
    private static final ResourceLocation IRON_TEXTURE = new ResourceLocation("realbuild", "textures/screens/ggb-iron.png");
    private static final ResourceLocation DIAMOND_TEXTURE = new ResourceLocation("realbuild", "textures/screens/ggb-diamond.png");
    private static final ResourceLocation DEFAULT_TEXTURE = new ResourceLocation("realbuild", "textures/screens/ggb.png");

    public GgbScreen(GgbMenu container, Inventory playerInv, Component title) {
        super(container, playerInv, title);
        // The size must match the texture, because the background draw also passes these numbers
        // as the texture size.
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        // The inventory label sits 166 - 94 = 72 pixels below the panel top.
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
        ResourceLocation texture = getTexture();
        RenderSystem.setShaderTexture(0, texture);
        // Centres the panel: on a 400-wide screen x = (400 - 176) / 2 = 112.
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;
        // Giving the panel size as the texture size too maps the whole image onto the panel
        // without scaling.
        guiGraphics.m_280163_(texture, x, y, 0.0F, 0.0F, this.f_97726_, this.f_97727_, this.f_97726_, this.f_97727_);
        
        // With the translate below added, the model's origin lands at x + 211, y + 41 in screen
        // units.
        render3DBlock(guiGraphics, x + 140, y + 25);
    }

    private ResourceLocation getTexture() {
        int slots = this.f_97732_.getSlotCount();
        // Bounds are inclusive: 12 slots is still wood, 13 is iron.
        if (slots <= 12) return WOOD_TEXTURE;
        if (slots <= 18) return IRON_TEXTURE;
        if (slots <= 24) return DIAMOND_TEXTURE;
        return DEFAULT_TEXTURE;
    }

    private void render3DBlock(GuiGraphics guiGraphics, int x, int y) {
        Block block = Blocks.f_50493_;
        int slots = this.f_97732_.getSlotCount();
        if (slots <= 12) block = RealbuildModBlocks.GGB_WOOD.get();
        else if (slots <= 18) block = RealbuildModBlocks.GGB_IRON.get();
        else block = RealbuildModBlocks.GGB_DIAMOND.get();

        ItemStack stack = new ItemStack(block);
        
        // This push is matched by the pop at the end, so the translate, scale and rotations do not
        // carry into later drawing.
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_(x + 71, y + 16, 100); // Translate into view
        guiGraphics.m_280168_().m_85841_(40, -40, 40); // Item scale, Y flipped for the model
        guiGraphics.m_280168_().m_252781_(Axis.f_252529_.m_252977_(30)); // Tilt
        
        // Rotate based on game time if level is present
        long time = Minecraft.m_91087_().f_91073_ != null ? 
                    Minecraft.m_91087_().f_91073_.m_46467_() : 0;
        // Two degrees per game tick, one full turn every 180 ticks: at time 200 the angle is 400 %
        // 360 = 40. The modulo runs on the long before the cast. Without a level, time is 0 and
        // the block stays still.
        guiGraphics.m_280168_().m_252781_(Axis.f_252436_.m_252977_((float) ((time * 2) % 360))); // Rotate around Y axis
        
        Minecraft.m_91087_().m_91291_().m_269128_(stack, 
                ItemDisplayContext.FIXED, 
                15728880, // Full brightness 
                OverlayTexture.f_118083_, 
                guiGraphics.m_280168_(), 
                guiGraphics.m_280091_(), 
                Minecraft.m_91087_().f_91073_, 0);
        
        // Draws the buffered model now, while its transforms are still on the stack.
        guiGraphics.m_280262_();
        guiGraphics.m_280168_().m_85849_();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Backdrop first, base class drawing next, tooltips last so they lie on top.
        m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        m_280072_(guiGraphics, mouseX, mouseY);
    }

    /**
     * Empty, so this pass draws no text over the panel.
     */
    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
    }
}
