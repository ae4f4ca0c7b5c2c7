// Stand-in for Minecraft's Team: a team with a colour; does plain work.
package net.minecraft.world.scores;

import net.minecraft.ChatFormatting;

public abstract class Team {
    // getColor
    public abstract ChatFormatting m_7414_();
}
