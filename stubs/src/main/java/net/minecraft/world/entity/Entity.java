// Stand-in for Minecraft's Entity: something in a level with a position, what it looks at, sneaking and a tick count; does plain work.
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.scores.Team;

public abstract class Entity {
    public int f_19797_;
    protected Level level;
    private final UUID uuid;
    private BlockPos position = BlockPos.f_121853_;
    private boolean shiftKeyDown;
    @Nullable
    private BlockPos lookingAt;

    protected Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    // level
    public Level m_9236_() {
        return level;
    }

    // getUUID
    public UUID m_20148_() {
        return uuid;
    }

    // blockPosition
    public BlockPos m_20183_() {
        return position;
    }

    /** Host: where the entity stands. */
    public void setPos(BlockPos pos) {
        this.position = pos;
    }

    // getServer
    @Nullable
    public MinecraftServer m_20194_() {
        return level instanceof ServerLevel sl ? sl.m_7654_() : null;
    }

    // getTeam
    @Nullable
    public Team m_5647_() {
        return null;
    }

    // isShiftKeyDown
    public boolean m_6047_() {
        return shiftKeyDown;
    }

    // setShiftKeyDown
    public void m_20260_(boolean down) {
        this.shiftKeyDown = down;
    }

    // isCrouching
    public boolean m_6144_() {
        return shiftKeyDown;
    }

    /** Host: the block the entity looks at, or null. */
    public void lookAt(@Nullable BlockPos pos) {
        this.lookingAt = pos;
    }

    // pick: the looked-at block when it is not air and its nearest point is within reach of the eyes
    public HitResult m_19907_(double distance, float partialTicks, boolean fluids) {
        if (lookingAt == null || level.m_8055_(lookingAt).m_60795_()) return new BlockHitResult(HitResult.Type.MISS, position);
        double dx = gap(position.m_123341_() + 0.5, lookingAt.m_123341_());
        double dy = gap(position.m_123342_() + 1.62, lookingAt.m_123342_());
        double dz = gap(position.m_123343_() + 0.5, lookingAt.m_123343_());
        boolean reached = dx * dx + dy * dy + dz * dz <= distance * distance;
        return new BlockHitResult(reached ? HitResult.Type.BLOCK : HitResult.Type.MISS, reached ? lookingAt : position);
    }

    private static double gap(double eye, int blockMin) {
        return Math.max(0, Math.max(blockMin - eye, eye - (blockMin + 1)));
    }
}
