// Stand-in for Minecraft's ParticleTypes: the particle kinds the mod names, each called minecraft:<field name>; does plain work.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("f_123762_");
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>("f_123794_");
    public static final SimpleParticleType f_123796_ = new SimpleParticleType("f_123796_");
}
