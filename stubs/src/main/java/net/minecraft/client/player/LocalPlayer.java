// Stand-in for Minecraft's LocalPlayer: the client's player, seeing the same inventory as its server player; does plain work.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    private final ServerPlayer serverPlayer;

    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.m_36316_(), serverPlayer.m_150109_());
        this.serverPlayer = serverPlayer;
    }

    @Override
    public boolean m_6047_() {
        return serverPlayer.m_6047_();
    }

    @Override
    public boolean m_6144_() {
        return serverPlayer.m_6144_();
    }

    // closeContainer: closes the client menu, tells the server to close its own, and clears the screen
    @Override
    public void m_6915_() {
        super.m_6915_();
        serverPlayer.m_6915_();
        Minecraft.m_91087_().m_91152_(null);
    }
}
