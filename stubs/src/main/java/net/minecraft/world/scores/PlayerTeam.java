// Stand-in for Minecraft's PlayerTeam: a named team of player names with a colour; does plain work.
package net.minecraft.world.scores;

import net.minecraft.ChatFormatting;

public class PlayerTeam extends Team {
    private final String name;
    private ChatFormatting color;

    public PlayerTeam(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public ChatFormatting m_7414_() {
        return color;
    }

    // setColor
    public void m_83351_(ChatFormatting color) {
        this.color = color;
    }
}
