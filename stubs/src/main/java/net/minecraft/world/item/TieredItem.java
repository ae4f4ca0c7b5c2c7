// Stand-in for Minecraft's TieredItem: a tool of a material, lasting as long as the material does; does plain work.
package net.minecraft.world.item;

public class TieredItem extends Item {
    private final Tier tier;

    public TieredItem(Tier tier, Properties properties) {
        super(properties.m_41503_(tier.m_6609_()));
        this.tier = tier;
    }

    // getTier
    public Tier m_43314_() {
        return tier;
    }
}
