// Stand-in for Minecraft's SoundEvents: the sounds the mod names, each called minecraft:<field name>; does plain work.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static SoundEvent f_11716_;
    public static SoundEvent f_11718_;
    public static SoundEvent f_11724_;
    public static SoundEvent f_11725_;
    public static SoundEvent f_11736_;
    public static SoundEvent f_11749_;
    public static SoundEvent f_12384_;

    static {
        standin.Vanilla.fill(SoundEvents.class, SoundEvent.class, name -> new SoundEvent(new ResourceLocation("minecraft", name)));
    }
}
