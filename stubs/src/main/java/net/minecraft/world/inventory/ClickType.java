// Stand-in for Minecraft's ClickType: the ways a slot is clicked that the stand-in supports; does plain work.
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP,
    QUICK_MOVE
}
