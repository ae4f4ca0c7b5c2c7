// Stand-in for Minecraft's SavedData: data a level keeps by name and writes at each save; does plain work.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    private boolean dirty;

    // save
    public abstract CompoundTag m_7176_(CompoundTag tag);

    // setDirty
    public void m_77762_() {
        dirty = true;
    }
}
