// Stand-in for Minecraft's Scoreboard: teams and which team each player name is in; does plain work.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new HashMap<>();
    private final Map<String, PlayerTeam> teamOfPlayer = new HashMap<>();

    // addPlayerTeam
    public PlayerTeam m_83492_(String name) {
        return teams.computeIfAbsent(name, PlayerTeam::new);
    }

    // addPlayerToTeam
    public boolean m_6546_(String player, PlayerTeam team) {
        return teamOfPlayer.put(player, team) != team;
    }

    // getPlayersTeam
    @Nullable
    public PlayerTeam m_83500_(String player) {
        return teamOfPlayer.get(player);
    }
}
