// Stand-in for Minecraft's Tag: a value in saved data; does plain work.
package net.minecraft.nbt;

public interface Tag {
    // copy
    Tag m_6426_();
}
