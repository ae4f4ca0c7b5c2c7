// Stand-in for Minecraft's InteractionHand: main hand or off hand; does plain work.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
