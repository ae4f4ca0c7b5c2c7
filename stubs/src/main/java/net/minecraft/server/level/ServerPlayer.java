// Stand-in for Minecraft's ServerPlayer: a player on the server, with its connection and permission level; does plain work.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_;
    private final int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, Connection connection, int permissionLevel) {
        super(level, profile, null);
        this.f_8906_ = new ServerGamePacketListenerImpl(connection);
        // Fixed at construction here, unlike Minecraft, which reads the level from the server's
        // operator list.
        this.permissionLevel = permissionLevel;
    }

    @Override
    public ServerLevel m_9236_() {
        return (ServerLevel) level;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }
}
