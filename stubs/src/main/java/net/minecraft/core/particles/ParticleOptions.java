// Stand-in for Minecraft's ParticleOptions: what particle to show; does plain work.
package net.minecraft.core.particles;

public interface ParticleOptions {
    // getType
    ParticleType<?> m_6012_();
}
