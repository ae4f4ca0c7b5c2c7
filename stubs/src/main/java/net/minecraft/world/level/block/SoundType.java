// Stand-in for Minecraft's SoundType: the sounds of a block material; does plain work.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
    public static final SoundType f_56736_ = new SoundType("wood");
    public static final SoundType f_56742_ = new SoundType("stone");
    public static final SoundType f_56743_ = new SoundType("metal");

    private final SoundEvent hitSound;

    public SoundType(String material) {
        this.hitSound = new SoundEvent(new ResourceLocation("minecraft", "block." + material + ".hit"));
    }

    // getHitSound
    public SoundEvent m_56778_() {
        return hitSound;
    }
}
