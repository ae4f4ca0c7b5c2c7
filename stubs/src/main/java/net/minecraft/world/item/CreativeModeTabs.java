// Stand-in for Minecraft's CreativeModeTabs: the vanilla tab keys the mod names, each called minecraft:<field name>; does plain work.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    public static ResourceKey<CreativeModeTab> f_256788_;
    public static ResourceKey<CreativeModeTab> f_256869_;

    static {
        standin.Vanilla.fill(CreativeModeTabs.class, ResourceKey.class,
                name -> ResourceKey.m_135785_(Registries.f_279569_, new ResourceLocation("minecraft", name)));
    }
}
