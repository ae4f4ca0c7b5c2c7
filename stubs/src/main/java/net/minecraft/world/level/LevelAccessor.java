// Stand-in for Minecraft's LevelAccessor: what events hand out as "the level"; does plain work.
package net.minecraft.world.level;

public interface LevelAccessor {
    // isClientSide
    boolean m_5776_();
}
