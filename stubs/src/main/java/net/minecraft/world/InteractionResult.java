// Stand-in for Minecraft's InteractionResult: how a use went; does plain work.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    CONSUME,
    PASS,
    FAIL
}
