// Stand-in for Forge's Dist: the physical sides; does plain work.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
