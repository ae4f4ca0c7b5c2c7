// Stand-in for Minecraft's ServerLevel: the server's level, its saved data and particles, mirrored to the client level; does plain work.
package net.minecraft.server.level;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    /** Host: the client level that sees this level, if a client is connected. */
    @Nullable
    public ClientLevel client;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    // getServer
    public MinecraftServer m_7654_() {
        return server;
    }

    // getDataStorage
    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    // sendParticles: the number of players it was sent to
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        particles.add(type);
        return server.m_6846_().m_11314_().size();
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        boolean changed = super.m_7731_(pos, state, flags);
        if (changed && client != null) {
            BlockEntity be = m_7702_(pos);
            client.update(pos, state, be != null ? be.m_5995_() : null);
        }
        return changed;
    }

    @Override
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity be = m_7702_(pos);
        if (client != null && be != null && be.m_58483_() instanceof ClientboundBlockEntityDataPacket packet) {
            client.update(pos, newState, packet.m_131708_());
        }
    }
}
