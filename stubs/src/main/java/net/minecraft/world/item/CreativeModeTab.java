// Stand-in for Minecraft's CreativeModeTab: a tab of the creative inventory; does plain work.
package net.minecraft.world.item;

public class CreativeModeTab {
}
