// Stand-in for Minecraft's SoundSource: the sound categories the mod plays in; does plain work.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS,
    PLAYERS
}
