// Stand-in for Forge's NamedGuiOverlay: an overlay known by its id; does plain work.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public record NamedGuiOverlay(ResourceLocation id) {
}
