// Stand-in for Minecraft's MinecraftServer: one overworld, its players and its scoreboard; does plain work.
package net.minecraft.server;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.scores.Scoreboard;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList();
    private final Scoreboard scoreboard = new Scoreboard();

    // overworld
    public ServerLevel m_129783_() {
        return overworld;
    }

    // getAllLevels
    public Iterable<ServerLevel> m_129785_() {
        return List.of(overworld);
    }

    // getPlayerList
    public PlayerList m_6846_() {
        return playerList;
    }

    // getScoreboard
    public Scoreboard m_129896_() {
        return scoreboard;
    }
}
