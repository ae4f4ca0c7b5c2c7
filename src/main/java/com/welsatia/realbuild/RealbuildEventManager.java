/*
 * Gives each block a player places an owner and a stage count, stored per level in BlockOwnerData,
 * and makes non-teammates wear owned blocks down one stage per break attempt instead of breaking
 * them at once. Explosions take stages off instead of destroying blocks, and a server tick every
 * 40 ticks lets ownership decay, heals unowned worn blocks and refreshes crack levels from the
 * same maps. A worn block leaves as an item tagged with its stage, so placing it again restores
 * the damage and crafting with it is refused. Protection zones kept in the same saved data stop
 * other teams from building, and are pushed to clients into a static cache that updateClientZones
 * refills; a player tick reports the targeted block's owner and stages to that player.
 */
package com.welsatia.realbuild;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.welsatia.realbuild.config.RealbuildConfig;
import com.welsatia.realbuild.init.RealbuildModItems;
import com.welsatia.realbuild.network.LookingAtOwnedPacket;
import com.welsatia.realbuild.network.SyncZonesPacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * All handlers are static and registered through this annotation; the static fields below (the
 * client cache, the tick counter and the per-player looking state) are shared by every level and
 * every player.
 */
@Mod.EventBusSubscriber
public class RealbuildEventManager {

    // --- Zone perlindungan (server) ---
    public static class ProtectionZone {
        /**
         * Centre of the cube; BlockOwnerData also uses it as the map key and rebuilds it from that
         * key on load.
         */
        public final BlockPos pos;
        public final String owner;
        public final int radius;
        /**
         * Zones flagged invalid stay stored and synced, but isProtected skips them;
         * isInsideAnyZone and the distance and overlap checks still count them.
         */
        public final boolean isInvalid;

        public ProtectionZone(BlockPos pos, String owner, int radius, boolean isInvalid) {
            this.pos = pos;
            this.owner = owner;
            this.radius = radius;
            this.isInvalid = isInvalid;
        }

        /**
         * A target is inside when it lies within radius of the centre on all three compared
         * coordinates, a cube of side 2*radius+1: radius 2 covers 5 by 5 by 5 blocks, and a target
         * 3 away on any one coordinate is outside.
         */
        public boolean isInside(BlockPos target) {
            return Math.abs(pos.m_123341_() - target.m_123341_()) <= radius &&
                    Math.abs(pos.m_123342_() - target.m_123342_()) <= radius &&
                    Math.abs(pos.m_123343_() - target.m_123343_()) <= radius;
        }
    }

    // --- Zone perlindungan (client-side cache) ---
    private static final Map<BlockPos, ProtectionZone> clientActiveZones = new HashMap<>();

    /**
     * Returns the live map, not a copy, so readers see the next updateClientZones change and any
     * edit by a caller reaches the cache itself.
     */
    public static Map<BlockPos, ProtectionZone> getClientActiveZones() {
        return clientActiveZones;
    }

    /**
     * Replaces the whole cache rather than merging, which matches the server sending every zone of
     * the level each time; two zones with the same centre collapse into the later one.
     */
    public static void updateClientZones(List<ProtectionZone> zones) {
        clientActiveZones.clear();
        for (ProtectionZone zone : zones) {
            clientActiveZones.put(zone.pos, zone);
        }
    }

    // --- Konstanta NBT (tracking stage pada item) ---
    private static final String NBT_STAGE = "realbuild_stage";
    /**
     * NBT_STAGE and NBT_MAX are written on worn blocks dropped by the break and explosion handlers
     * and read back by onBlockPlace and onItemCrafted; NBT_MAX lets the item keep the maximum its
     * block had when it dropped.
     */
    private static final String NBT_MAX = "realbuild_max_stages";

    // --- Konstanta global ---
    private static final int   CRACK_REFRESH_INTERVAL = 40;
    /**
     * Counts server END ticks across all levels; onServerTick resets it to 0 on reaching
     * CRACK_REFRESH_INTERVAL, so the level sweep runs once per 40 ticks.
     */
    private static int         tickCounter            = 0;
    private static final int   TNT_DAMAGE_STAGES      = 8;
    /**
     * Last state sent to each player, keyed by UUID; onPlayerTick compares against it so a packet
     * goes out only when something shown to that player has changed.
     */
    private static final Map<UUID, LookingState> lastLookingState = new HashMap<>();

    /**
     * Snapshot of the targeted-block info, compared by value so that looking at the same unchanged
     * block sends nothing.
     */
    private static class LookingState {
        boolean looking;
        String owner;
        int color;
        BlockPos pos;
        int hp, maxHp, decay;

        /**
         * A null owner becomes "" and a null pos becomes BlockPos.f_121853_, so equals and
         * hashCode can call owner.equals and pos.hashCode without null checks.
         */
        LookingState(boolean isLooking, String ownerName, int color, BlockPos pos, int hp, int maxHp, int decay) {
            this.looking  = isLooking;
            this.owner    = ownerName != null ? ownerName : "";
            this.color    = color;
            this.pos      = pos != null ? pos : BlockPos.f_121853_;
            this.hp       = hp; this.maxHp = maxHp;
            this.decay    = decay;
        }

        /**
         * Every field takes part, so a one-stage change in hp or decay, or moving the view to
         * another block, counts as a new state.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof LookingState)) return false;
            LookingState s = (LookingState) o;
            return this.looking == s.looking
                    && this.owner.equals(s.owner)
                    && this.color  == s.color
                    && this.pos.equals(s.pos)
                    && this.hp     == s.hp
                    && this.maxHp  == s.maxHp
                    && this.decay  == s.decay;
        }

        /**
         * Sums the same fields equals compares, so two equal states always produce equal hashes.
         */
        @Override
        public int hashCode() {
            return (looking ? 1 : 0) + owner.hashCode()
                    + color + pos.hashCode() + hp + maxHp + decay;
        }
    }

    // ================================================================
    // Warna ChatFormatting dalam ARGB int (alpha penuh, 0xFF<rgb_hex>).
    // ================================================================
    private static final Map<ChatFormatting, Integer> TEAM_COLORS = Map.ofEntries(
            Map.entry(ChatFormatting.BLACK,        0xFF000000),
            Map.entry(ChatFormatting.DARK_BLUE,    0xFF0000AA),
            Map.entry(ChatFormatting.DARK_GREEN,   0xFF00AA00),
            Map.entry(ChatFormatting.DARK_AQUA,    0xFF00AAAA),
            Map.entry(ChatFormatting.DARK_RED,     0xFFAA0000),
            Map.entry(ChatFormatting.DARK_PURPLE,  0xFFAA00AA),
            Map.entry(ChatFormatting.GOLD,         0xFFFFAA00),
            Map.entry(ChatFormatting.GRAY,         0xFFAAAAAA),
            Map.entry(ChatFormatting.DARK_GRAY,    0xFF555555),
            Map.entry(ChatFormatting.BLUE,         0xFF5555FF),
            Map.entry(ChatFormatting.GREEN,        0xFF55FF55),
            Map.entry(ChatFormatting.AQUA,         0xFF55FFFF),
            Map.entry(ChatFormatting.RED,          0xFFFF5555),
            Map.entry(ChatFormatting.LIGHT_PURPLE, 0xFFFF55FF),
            Map.entry(ChatFormatting.YELLOW,       0xFFFFFF55),
            Map.entry(ChatFormatting.WHITE,        0xFFFFFFFF)
    );

    /**
     * Forwards to BlockOwnerData.get; the parameter is already a ServerLevel, so the non-server
     * branch there cannot apply.
     */
    public static BlockOwnerData getBlockOwnerData(ServerLevel sl) {
        return BlockOwnerData.get(sl);
    }

    /**
     * Per-level saved state. The four position maps each describe the same blocks: the break and
     * explosion handlers remove a broken position from all four together, while the server tick
     * may keep a stages entry after its owner is gone. Callers in this class follow their edits
     * with data.m_77762_().
     */
    public static class BlockOwnerData extends SavedData {
        /**
         * A position with no owner entry is unowned, and onBlockBreak then lets it break the
         * vanilla way; names are compared ignoring case elsewhere.
         */
        public final Map<BlockPos, String>          owners         = new HashMap<>();
        /**
         * Remaining stages; readers use getOrDefault with the block's maximum, so a missing entry
         * reads as full health, and onServerTick only visits positions that have an entry here.
         */
        public final Map<BlockPos, Integer>         stages         = new HashMap<>();
        /**
         * Decay intervals an owned block has gone through; onServerTick drops the ownership once
         * this reaches MAX_DECAY_STAGES.
         */
        public final Map<BlockPos, Integer>         decayStages    = new HashMap<>();
        /**
         * Level time of the last decay or heal step at the position; both intervals in
         * onServerTick count from it.
         */
        public final Map<BlockPos, Long>            lastDecayTime  = new HashMap<>();
        /**
         * Keyed by centre, so adding a zone at an existing centre replaces the old one.
         */
        public final Map<BlockPos, ProtectionZone>  activeZones    = new HashMap<>();

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            // Each entry becomes a top-level tag named by its prefix plus the position packed to a
            // long by m_121878_; load splits the name back at the prefix length.
            owners.forEach((pos, name) -> tag.m_128359_("owner_" + pos.m_121878_(), name));
            stages.forEach((pos, s)    -> tag.m_128405_("stage_" + pos.m_121878_(), s));
            decayStages.forEach((pos, s) -> tag.m_128405_("decay_" + pos.m_121878_(), s));
            lastDecayTime.forEach((pos, t) -> tag.m_128356_("decaytime_" + pos.m_121878_(), t));

            // Zones go into one nested compound, so their keys cannot clash with the block keys;
            // the position lives only in the key name.
            CompoundTag zonesTag = new CompoundTag();
            activeZones.forEach((pos, pz) -> {
                CompoundTag sub = new CompoundTag();
                sub.m_128359_("owner",     pz.owner);
                sub.m_128405_("radius",    pz.radius);
                sub.m_128379_("isInvalid", pz.isInvalid);
                zonesTag.m_128365_("zone_" + pos.m_121878_(), sub);
            });
            tag.m_128365_("protection_zones", zonesTag);
            return tag;
        }

        /**
         * Builds a fresh instance from a saved tag by key prefix. "decaytime_" is tested after
         * "decay_" but never matches it, since the sixth character differs ("t" against "_"). Keys
         * with none of the prefixes are ignored.
         */
        public static BlockOwnerData load(CompoundTag tag) {
            BlockOwnerData data = new BlockOwnerData();
            for (String key : tag.m_128431_()) {
                if (key.startsWith("owner_")) {
                    // substring(6) drops the six-character prefix, so "owner_123" gives 123, which
                    // BlockPos.m_122022_ turns back into the position. A non-numeric tail would
                    // make Long.parseLong throw NumberFormatException and stop the load.
                    long pos = Long.parseLong(key.substring(6));
                    data.owners.put(BlockPos.m_122022_(pos), tag.m_128461_(key));
                } else if (key.startsWith("stage_")) {
                    long pos = Long.parseLong(key.substring(6));
                    data.stages.put(BlockPos.m_122022_(pos), tag.m_128451_(key));
                } else if (key.startsWith("decay_")) {
                    long pos = Long.parseLong(key.substring(6));
                    data.decayStages.put(BlockPos.m_122022_(pos), tag.m_128451_(key));
                } else if (key.startsWith("decaytime_")) {
                    // "decaytime_" is ten characters long, hence substring(10).
                    long pos = Long.parseLong(key.substring(10));
                    data.lastDecayTime.put(BlockPos.m_122022_(pos), tag.m_128454_(key));
                }
            }
            // Tags without the nested compound load with no zones.
            if (tag.m_128441_("protection_zones")) {
                CompoundTag zonesTag = tag.m_128469_("protection_zones");
                for (String key : zonesTag.m_128431_()) {
                    if (key.startsWith("zone_")) {
                        // "zone_" is five characters; the centre comes from the key and the owner,
                        // radius and flag from the sub-tag.
                        long posLong = Long.parseLong(key.substring(5));
                        CompoundTag sub = zonesTag.m_128469_(key);
                        BlockPos pos = BlockPos.m_122022_(posLong);
                        data.activeZones.put(pos, new ProtectionZone(
                                pos,
                                sub.m_128461_("owner"),
                                sub.m_128451_("radius"),
                                sub.m_128471_("isInvalid")
                        ));
                    }
                }
            }
            return data;
        }

        /**
         * Only a ServerLevel has this data, fetched or created through m_8895_().m_164861_ with
         * load, the empty constructor and the name "realbuild_data". Any other accessor gives
         * null, and every caller in this class checks for it.
         */
        public static BlockOwnerData get(LevelAccessor worldAccess) {
            if (worldAccess instanceof ServerLevel sl) {
                return sl.m_8895_().m_164861_(
                        BlockOwnerData::load, BlockOwnerData::new, "realbuild_data");
            }
            return null;
        }
    }

    // ================================================================
    // API SERVER-SIDE
    // ================================================================
    public static void addProtectionZone(BlockPos pos, String owner, int radius) {
        // Shorthand for a valid zone, placed in the level chosen by the next overload.
        addProtectionZone(pos, owner, radius, false);
    }

    public static void addProtectionZone(BlockPos pos, String owner, int radius, boolean isInvalid) {
        var server = ServerLifecycleHooks.getCurrentServer();
        // Uses the level returned by the server's m_129783_; when no server is running the call
        // does nothing.
        if (server != null) addProtectionZone(server.m_129783_(), pos, owner, radius, isInvalid);
    }

    /**
     * Replaces any zone with the same centre, then pushes the full zone list to that level's
     * players so their client caches match.
     */
    public static void addProtectionZone(ServerLevel level, BlockPos pos, String owner, int radius, boolean isInvalid) {
        BlockOwnerData data = BlockOwnerData.get(level);
        if (data != null) {
            data.activeZones.put(pos, new ProtectionZone(pos, owner, radius, isInvalid));
            data.m_77762_();
            syncZonesToNearbyPlayers(level, pos);
        }
    }

    /**
     * Removing an absent centre changes nothing in the map but still marks the data and resends
     * the list.
     */
    public static void removeProtectionZone(ServerLevel level, BlockPos pos) {
        BlockOwnerData data = BlockOwnerData.get(level);
        if (data != null) {
            data.activeZones.remove(pos);
            data.m_77762_();
            syncZonesToNearbyPlayers(level, pos);
        }
    }

    private static void syncZonesToNearbyPlayers(ServerLevel level, BlockPos origin) {
        BlockOwnerData data = BlockOwnerData.get(level);
        if (data == null) return;
        // Sends the level's whole zone list to every player in that level.
        List<ProtectionZone> list = new ArrayList<>(data.activeZones.values());
        SyncZonesPacket packet = new SyncZonesPacket(list);
        for (ServerPlayer player : level.m_7654_().m_6846_().m_11314_()) {
            // The player list spans the whole server, so players in a different level are skipped;
            // the same packet object goes to each remaining player.
            if (player.m_9236_() != level) continue;
            RealbuildMod.PACKET_HANDLER.sendTo(packet, player.f_8906_.f_9742_, net.minecraftforge.network.NetworkDirection.PLAY_TO_CLIENT);
        }
    }

    /**
     * True when pos lies in at least one valid zone whose owner is neither this player nor a
     * teammate, so a player's own zone never blocks them. With no data, nothing is protected.
     */
    public static boolean isProtected(BlockPos pos, ServerPlayer player) {
        BlockOwnerData data = BlockOwnerData.get(player.m_9236_());
        if (data == null) return false;
        for (ProtectionZone zone : data.activeZones.values()) {
            if (zone.isInvalid) continue;
            if (zone.isInside(pos) && !areTeammates(player, zone.owner)) return true;
        }
        return false;
    }

    /**
     * Tests a zone of the given radius at pos against the stored ones; a stored zone with the same
     * centre is skipped, so re-adding at that centre does not clash with itself. Zones of the same
     * owner or of teammates may overlap freely. Example: radii 5 and 3 give combined 8, so centres
     * 8 apart on one coordinate overlap and 9 apart do not.
     */
    public static boolean hasOverlappingZone(BlockPos pos, int radius, String owner, ServerLevel level) {
        BlockOwnerData data = BlockOwnerData.get(level);
        if (data == null) return false;
        for (ProtectionZone zone : data.activeZones.values()) {
            if (zone.pos.equals(pos)) continue;
            // Zones are cubes, so they overlap when the centres are at most the radius sum apart
            // on every axis. Centres exactly a radius-sum apart share their edge blocks.
            int combined = radius + zone.radius;
            if (Math.abs(pos.m_123341_() - zone.pos.m_123341_()) <= combined
                    && Math.abs(pos.m_123342_() - zone.pos.m_123342_()) <= combined
                    && Math.abs(pos.m_123343_() - zone.pos.m_123343_()) <= combined) {
                // The team check works on names through the scoreboard, so it also works when
                // neither owner is online.
                if (!areTeammates(level, owner, zone.owner)) return true;
            }
        }
        return false;
    }

    /**
     * Unlike the overlap test, this one ignores owner, team and isInvalid: any other stored centre
     * within minDistance counts.
     */
    public static boolean isGgbTooClose(ServerLevel level, BlockPos pos, int minDistance) {
        BlockOwnerData data = BlockOwnerData.get(level);
        if (data == null) return false;
        for (BlockPos zonePos : data.activeZones.keySet()) {
            if (zonePos.equals(pos)) continue;
            // Compares squared distances: minDistance 8 means 64, so a zone exactly 8 away is
            // already too close.
            if (pos.m_123331_(zonePos) <= minDistance * minDistance) return true;
        }
        return false;
    }

    /**
     * Counts invalid zones too and ignores ownership, so it tells whether pos is covered by any
     * zone at all, unlike isProtected.
     */
    public static boolean isInsideAnyZone(ServerLevel level, BlockPos pos) {
        BlockOwnerData data = BlockOwnerData.get(level);
        if (data == null) return false;
        for (ProtectionZone zone : data.activeZones.values()) {
            if (zone.isInside(pos)) return true;
        }
        return false;
    }

    // ================================================================
    // UTILS BANTU
    // ================================================================

    /**
     * Mengembalikan warna tim pemilik sebagai ARGB int penuh.
     *
     * - warna tim jika tim punya warna
     * - -1 jika tim ada tapi tanpa warna
     * - merah (0xFFFF4444) jika server tidak ada atau pemilik tidak punya tim
     */
    private static int getTeamColor(ServerPlayer sender, String owner) {
        MinecraftServer server = sender.m_20194_();
        if (server == null) return 0xFFFF4444; // fallback merah

        Object team = null;

        // An online owner's own team is tried first; for an offline owner, or an online one with
        // no team, the scoreboard is asked by name through m_83500_.
        ServerPlayer ownerPlayer = server.m_6846_().m_11255_(owner);
        if (ownerPlayer != null) {
            team = ownerPlayer.m_5647_();
        }
        if (team == null) {
            team = server.m_129896_().m_83500_(owner);
        }

        // The -1 returned for a colourless team is the same int as 0xFFFFFFFF, the WHITE entry in
        // TEAM_COLORS, so a receiver cannot tell the two apart by value.
        if (team instanceof net.minecraft.world.scores.Team t) {
            ChatFormatting fmt = t.m_7414_();
            if (fmt != null) {
                // Coba ambil warna eksplisit dari ChatFormatting (metode Vanilla)
                Integer explicit = fmt.m_126665_();
                // OR-ing with 0xFF000000 forces full alpha: 0x55FF55 becomes 0xFF55FF55.
                // TEAM_COLORS is consulted only when this value is null.
                if (explicit != null) return 0xFF000000 | explicit;

                // Fallback ke map manual
                Integer mapped = TEAM_COLORS.get(fmt);
                if (mapped != null) return mapped;
            }
            // Tim ada tapi tanpa warna → -1
            return -1;
        }

        // Owner tidak punya tim sama sekali → fallback merah (ARGB penuh)
        return 0xFFFF4444;
    }

    /**
     * Sama seperti getTeamColor tapi untuk tim PEMAIN SENDIRI.
     * Fallback GREEN jika tim tidak ada atau tidak punya warna.
     */
    private static int getMyTeamColor(ServerPlayer sender) {
        // Used by onPlayerTick when the target belongs to a teammate; no team or no usable colour
        // gives the same green used for the player's own blocks.
        net.minecraft.world.scores.Team team = sender.m_5647_();
        if (team != null) {
            ChatFormatting fmt = team.m_7414_();
            if (fmt != null) {
                Integer explicit = fmt.m_126665_();
                if (explicit != null) return 0xFF000000 | explicit;

                Integer mapped = TEAM_COLORS.get(fmt);
                if (mapped != null) return mapped;
            }
        }
        return 0xFF55FF55; // GREEN sebagai fallback (ARGB penuh)
    }

    /**
     * Decides whether player may treat blocks or zones of owner as their own. A case-insensitive
     * name match wins first; only a ServerPlayer gets the team comparison, and a null or other
     * Player is refused.
     */
    public static boolean areTeammates(Player player, String owner) {
        if (player == null) return false;
        if (player.m_36316_().getName().equalsIgnoreCase(owner)) return true;
        if (player instanceof ServerPlayer sp) {
            MinecraftServer server = sp.m_20194_();
            if (server == null) return false;
            // From here the names differ, so a player without a team is refused.
            net.minecraft.world.scores.Team pt = player.m_5647_();
            if (pt == null) return player.m_36316_().getName().equalsIgnoreCase(owner);
            // An online owner is compared by the team on their player object and an offline owner
            // by a scoreboard lookup on their name. Teams are compared with equals, and an owner
            // without a team is refused, so two unteamed players are never teammates.
            ServerPlayer op = server.m_6846_().m_11255_(owner);
            if (op == null) {
                net.minecraft.world.scores.Scoreboard sb = server.m_129896_();
                net.minecraft.world.scores.PlayerTeam ot = sb.m_83500_(owner);
                if (ot == null) return player.m_36316_().getName().equalsIgnoreCase(owner);
                return pt.equals(ot);
            }
            net.minecraft.world.scores.Team ot = op.m_5647_();
            if (ot == null) return player.m_36316_().getName().equalsIgnoreCase(owner);
            return pt.equals(ot);
        }
        return false;
    }

    /**
     * Name-only variant for two owner strings. Null on either side is false and equal names
     * ignoring case are true; otherwise both names must map to the same non-null scoreboard team,
     * so two unteamed names give false because t1 is null.
     */
    public static boolean areTeammates(ServerLevel level, String owner1, String owner2) {
        if (owner1 == null || owner2 == null) return false;
        if (owner1.equalsIgnoreCase(owner2)) return true;
        MinecraftServer server = level.m_7654_();
        net.minecraft.world.scores.Scoreboard sb = server.m_129896_();
        net.minecraft.world.scores.PlayerTeam t1 = sb.m_83500_(owner1);
        net.minecraft.world.scores.PlayerTeam t2 = sb.m_83500_(owner2);
        if (t1 != null && t1.equals(t2)) return true;
        return false;
    }

    // ================================================================
    // ATURAN REALISTIS
    // ================================================================
    public static final Set<Block> IGNORED_BLOCKS = Set.of(
            Blocks.f_50077_,  Blocks.f_50081_,  Blocks.f_50082_,
            Blocks.f_50139_,  Blocks.f_50140_,  Blocks.f_50174_,
            Blocks.f_50123_,  Blocks.f_50034_,  Blocks.f_50359_,
            Blocks.f_50035_,  Blocks.f_50360_,  Blocks.f_50111_,
            Blocks.f_50112_,  Blocks.f_50113_,  Blocks.f_50114_,
            Blocks.f_50115_,  Blocks.f_50116_,  Blocks.f_50117_,
            Blocks.f_50118_,  Blocks.f_50119_,  Blocks.f_50120_,
            Blocks.f_50121_,  Blocks.f_50071_,  Blocks.f_50070_,
            Blocks.f_50355_,  Blocks.f_50356_,  Blocks.f_50357_,
            Blocks.f_50358_,  Blocks.f_50685_,  Blocks.f_50036_,
            Blocks.f_50037_,  Blocks.f_50038_,  Blocks.f_50567_,
            Blocks.f_50575_,  Blocks.f_50576_,  Blocks.f_50130_,
            Blocks.f_50128_,  Blocks.f_50570_,  Blocks.f_50654_,
            Blocks.f_50693_,  Blocks.f_50694_,  Blocks.f_50700_,
            Blocks.f_50691_,  Blocks.f_50072_,  Blocks.f_50073_,
            Blocks.f_50491_,  Blocks.f_50490_,  Blocks.f_152541_,
            Blocks.f_152542_, Blocks.f_152545_, Blocks.f_152546_,
            Blocks.f_152547_, Blocks.f_152475_, Blocks.f_50191_,
            Blocks.f_50702_,  Blocks.f_50703_,  Blocks.f_50704_,
            Blocks.f_50653_,  Blocks.f_152538_, Blocks.f_152539_,
            Blocks.f_50050_,  Blocks.f_50051_,  Blocks.f_50052_,
            Blocks.f_50053_,  Blocks.f_50054_,  Blocks.f_50055_,
            Blocks.f_220838_, Blocks.f_271115_, Blocks.f_152470_,
            Blocks.f_152471_, Blocks.f_50336_,  Blocks.f_50337_,
            Blocks.f_50338_,  Blocks.f_50339_,  Blocks.f_50340_,
            Blocks.f_50341_,  Blocks.f_50342_,  Blocks.f_50343_,
            Blocks.f_50344_,  Blocks.f_50345_,  Blocks.f_50346_,
            Blocks.f_50347_,  Blocks.f_50348_,  Blocks.f_50349_,
            Blocks.f_50350_,  Blocks.f_50351_,  Blocks.f_152543_,
            Blocks.f_152544_, Blocks.f_50683_,  Blocks.f_50684_,
            Blocks.f_50088_,  Blocks.f_50146_,  Blocks.f_50328_,
            Blocks.f_50164_,  Blocks.f_50124_,  Blocks.f_50251_,
            Blocks.f_50252_,  Blocks.f_50253_,  Blocks.f_50254_,
            Blocks.f_50308_,  Blocks.f_50309_,  Blocks.f_220846_,
            Blocks.f_50669_,  Blocks.f_50670_,  Blocks.f_50165_,
            Blocks.f_50167_,  Blocks.f_50168_,  Blocks.f_50169_,
            Blocks.f_50170_,  Blocks.f_50171_,  Blocks.f_50172_,
            Blocks.f_220840_, Blocks.f_50659_,  Blocks.f_50660_,
            Blocks.f_50709_,  Blocks.f_50326_,  Blocks.f_50327_,
            Blocks.f_50267_,  Blocks.f_50266_,  Blocks.f_50156_,
            Blocks.f_50030_,  Blocks.f_50031_,  Blocks.f_50285_,
            Blocks.f_50095_,  Blocks.f_50149_,  Blocks.f_50150_,
            Blocks.f_50152_,  Blocks.f_50151_,  Blocks.f_50153_,
            Blocks.f_220841_, Blocks.f_50673_,  Blocks.f_50674_,
            Blocks.f_50158_,  Blocks.f_50159_,  Blocks.f_50160_,
            Blocks.f_50162_,  Blocks.f_50161_,  Blocks.f_50163_,
            Blocks.f_220839_, Blocks.f_50675_,  Blocks.f_50676_,
            Blocks.f_244319_, Blocks.f_244633_, Blocks.f_243890_,
            Blocks.f_244263_, Blocks.f_243716_, Blocks.f_243960_,
            Blocks.f_244485_, Blocks.f_244147_, Blocks.f_244396_,
            Blocks.f_244093_, Blocks.f_243895_, Blocks.f_244296_,
            Blocks.f_243897_, Blocks.f_243773_, Blocks.f_243998_,
            Blocks.f_244385_, Blocks.f_244281_, Blocks.f_244241_,
            Blocks.f_49990_,  Blocks.f_49991_,  Blocks.f_50016_,
            Blocks.f_50627_,  Blocks.f_50626_,  Blocks.f_50083_,
            Blocks.f_50084_,  Blocks.f_50142_,  Blocks.f_50257_,
            Blocks.f_50446_,  Blocks.f_50125_,  Blocks.f_50033_,
            Blocks.f_50260_,  Blocks.f_50578_,  Blocks.f_220862_,
            Blocks.f_50145_,  Blocks.f_152482_,  Blocks.f_152483_,
            Blocks.f_152484_,  Blocks.f_152511_,  Blocks.f_152512_,
            Blocks.f_152513_,  Blocks.f_152514_,  Blocks.f_152515_,
            Blocks.f_152516_,  Blocks.f_152517_,  Blocks.f_152518_,
            Blocks.f_152519_,  Blocks.f_152520_,  Blocks.f_152521_,
            Blocks.f_152522_,  Blocks.f_152523_,  Blocks.f_152524_
    );

    /**
     * Number of stages a block can take before it breaks: the base count below times
     * hpMultiplier, rounded, and never below 1.
     */
    public static int getBlockStages(Block block) {
        // Example: base 40 with HP_MULTIPLIER 1.5 gives 60, while a multiplier of 0.01 gives
        // round(0.4) = 0, which is raised to 1.
        return Math.max(1, (int) Math.round(getBaseBlockStages(block) * RealbuildConfig.HP_MULTIPLIER.get()));
    }

    /**
     * Base number of stages of a block. Config entries are tried first. The
     * first entry whose id equals the block id or "modid:*" ends the search, so entry order
     * decides between an exact id and a wildcard.
     */
    private static int getBaseBlockStages(Block block) {
        // The registry key supplies both the full id string for exact matches and, through
        // m_135827_, the part joined with ":*" for the wildcard.
        ResourceLocation regKey = BuiltInRegistries.f_256975_.m_7981_(block);
        String blockId = regKey.toString();
        String modId   = regKey.m_135827_();

        int customValue = -1;
        boolean foundMatch = false;

        for (String entry : RealbuildConfig.CUSTOM_BLOCK_STAGES.get()) {
            String idPart  = "";
            String valPart = "";

            // An entry is split at its first "=", or failing that at its last space, so
            // "minecraft:stone=50" and "minecraft:stone 50" both give id "minecraft:stone" and
            // value "50". An entry with neither keeps the whole trimmed text as id with an empty
            // value.
            int eqIndex = entry.indexOf('=');
            if (eqIndex == -1) eqIndex = entry.lastIndexOf(' ');

            if (eqIndex != -1) {
                idPart  = entry.substring(0, eqIndex).trim();
                valPart = entry.substring(eqIndex + 1).trim();
            } else {
                idPart = entry.trim();
            }

            // A matched entry stops the loop even when its value is missing, zero, negative or not
            // a number; those cases leave customValue at -1.
            if (idPart.equals(blockId) || idPart.equals(modId + ":*")) {
                foundMatch = true;
                try {
                    int parsed = Integer.parseInt(valPart);
                    if (parsed > 0) customValue = parsed;
                } catch (NumberFormatException ignored) {}
                break;
            }
        }

        // A matched entry without a usable value falls back to 30, not to the built-in tiers or
        // defaultBlockStages: "minecraft:stone=abc" gives 30.
        if (foundMatch) return customValue > 0 ? customValue : 30;

        // The built-in tiers are tested top to bottom and the first hit wins, so a block in two
        // tiers gets the earlier value. Blocks in no tier get defaultBlockStages.
        if (block == Blocks.f_50440_ || block == Blocks.f_50493_ || block == Blocks.f_50546_ || block == Blocks.f_152549_ || block == Blocks.f_152481_ || block == Blocks.f_50599_ || block == Blocks.f_50195_ || block == Blocks.f_50093_ || block == Blocks.f_220864_ || block == Blocks.f_220834_) return 5;
        if (block == Blocks.f_50058_  || block == Blocks.f_152498_ || block == Blocks.f_50185_ || block == Blocks.f_50147_ || block == Blocks.f_50148_ || block == Blocks.f_50202_ || block == Blocks.f_50203_ || block == Blocks.f_50204_ || block == Blocks.f_50205_ || block == Blocks.f_50206_ || block == Blocks.f_50207_ || block == Blocks.f_50208_ || block == Blocks.f_50209_ || block == Blocks.f_50210_ || block == Blocks.f_50211_ || block == Blocks.f_50212_ || block == Blocks.f_50213_ || block == Blocks.f_50214_ || block == Blocks.f_50215_ || block == Blocks.f_50303_ || block == Blocks.f_50304_ || block == Blocks.f_50305_ || block == Blocks.f_50306_ || block == Blocks.f_50307_ || block == Blocks.f_50361_ || block == Blocks.f_50362_ || block == Blocks.f_50363_ || block == Blocks.f_50364_ || block == Blocks.f_50365_ || block == Blocks.f_50366_ || block == Blocks.f_50367_ || block == Blocks.f_50368_ || block == Blocks.f_50369_ || block == Blocks.f_50370_ || block == Blocks.f_50371_ || block == Blocks.f_50126_ || block == Blocks.f_50449_ || block == Blocks.f_50616_ || block == Blocks.f_152548_) return 8;
        if (block == Blocks.f_49992_  || block == Blocks.f_49993_  || block == Blocks.f_49994_ || block == Blocks.f_50129_ || block == Blocks.f_50127_ || block == Blocks.f_152499_ || block == Blocks.f_50135_ || block == Blocks.f_50136_) return 12;
        if (block.m_49966_().m_204336_(BlockTags.f_13097_) || block.m_49966_().m_204336_(BlockTags.f_13096_) || block.m_49966_().m_204336_(BlockTags.f_13098_) || block.m_49966_().m_204336_(BlockTags.f_13055_) || block == Blocks.f_50155_ || block == Blocks.f_50571_ || block == Blocks.f_256831_) return 18;
        if (block.m_49966_().m_204336_(BlockTags.f_13106_) || block.m_49966_().m_204336_(BlockTags.f_13090_) || block.m_49966_().m_204336_(BlockTags.f_13095_) || block.m_49966_().m_204336_(BlockTags.f_13102_) || block == Blocks.f_50078_ || block == Blocks.f_50091_ || block == Blocks.f_50087_ || block == Blocks.f_50325_ || block == Blocks.f_50618_ || block == Blocks.f_50715_ || block == Blocks.f_50624_ || block == Blocks.f_50617_ || block == Blocks.f_50621_ || block == Blocks.f_50622_ || block == Blocks.f_50625_ || block == Blocks.f_50131_ || block == Blocks.f_50065_) return 25;
        if (block.m_49966_().m_204336_(BlockTags.f_13089_) || block.m_49966_().m_204336_(BlockTags.f_215838_) || block == Blocks.f_50133_ || block == Blocks.f_50143_ || block == Blocks.f_50144_ || block == Blocks.f_50186_ || block == Blocks.f_50335_ || block == Blocks.f_50716_ || block == Blocks.f_50056_ || block == Blocks.f_50057_) return 30;
        if (block == Blocks.f_50069_ || block == Blocks.f_50652_ || block == Blocks.f_50079_ || block == Blocks.f_50222_ || block == Blocks.f_50223_ || block == Blocks.f_50224_ || block == Blocks.f_50225_ || block == Blocks.f_50470_ || block == Blocks.f_50404_ || block == Blocks.f_50405_ || block == Blocks.f_50635_ || block == Blocks.f_50194_ || block == Blocks.f_50411_ || block == Blocks.f_50609_ || block == Blocks.f_50076_ || block == Blocks.f_50410_ || block == Blocks.f_50193_ || block == Blocks.f_50604_ || block == Blocks.f_50062_ || block == Blocks.f_50394_ || block == Blocks.f_50471_ || block == Blocks.f_50473_ || block == Blocks.f_50063_ || block == Blocks.f_50395_ || block == Blocks.f_50064_ || block == Blocks.f_50396_ || block == Blocks.f_50406_ || block == Blocks.f_50467_ || block == Blocks.f_50263_ || block == Blocks.f_50397_ || block == Blocks.f_50613_ || block == Blocks.f_50606_ || block == Blocks.f_50122_ || block == Blocks.f_50175_ || block == Blocks.f_50228_ || block == Blocks.f_50281_ || block == Blocks.f_50334_ || block == Blocks.f_50387_ || block == Blocks.f_50651_ || block == Blocks.f_50643_ || block == Blocks.f_50603_ || block == Blocks.f_50646_ || block == Blocks.f_50600_ || block == Blocks.f_50602_ || block == Blocks.f_152496_ || block == Blocks.f_152497_ || block == Blocks.f_152537_ || block == Blocks.f_152588_ || block == Blocks.f_220844_ || block == Blocks.f_220849_ || block == Blocks.f_220845_ || block == Blocks.f_220854_ || block == Blocks.f_220843_) return 40;
        if (block == Blocks.f_50134_  || block == Blocks.f_50197_  || block == Blocks.f_50452_ || block == Blocks.f_50412_ || block == Blocks.f_50601_ || block == Blocks.f_50199_ || block == Blocks.f_50640_ || block == Blocks.f_50610_ || block == Blocks.f_50612_ || block == Blocks.f_50198_ || block == Blocks.f_50712_ || block == Blocks.f_50713_ || block == Blocks.f_50137_ || block == Blocks.f_50138_ || block == Blocks.f_152597_ || block == Blocks.f_50450_ || block == Blocks.f_50730_ || block == Blocks.f_50734_ || block == Blocks.f_50735_ || block == Blocks.f_50736_ || block == Blocks.f_50737_ || block == Blocks.f_50708_ || block == Blocks.f_50738_ || block == Blocks.f_50707_ || block == Blocks.f_50739_ || block == Blocks.f_50711_ || block == Blocks.f_50740_ || block == Blocks.f_50733_ || block == Blocks.f_50731_ || block == Blocks.f_50732_ || block == Blocks.f_50706_) return 50;
        if (block == Blocks.f_152550_ || block == Blocks.f_152551_ || block == Blocks.f_152555_ || block == Blocks.f_152589_ || block == Blocks.f_152559_ || block == Blocks.f_152593_ || block == Blocks.f_152594_ || block == Blocks.f_152595_ || block == Blocks.f_152553_ || block == Blocks.f_152557_ || block == Blocks.f_152591_ || block == Blocks.f_152561_ || block == Blocks.f_152552_ || block == Blocks.f_152556_ || block == Blocks.f_152590_ || block == Blocks.f_152560_ || block == Blocks.f_152554_ || block == Blocks.f_152558_ || block == Blocks.f_152592_ || block == Blocks.f_152562_) return 60;
        if (block == Blocks.f_50259_  || block == Blocks.f_50443_  || block == Blocks.f_50648_ || block == Blocks.f_50634_ || block == Blocks.f_50614_ || block == Blocks.f_50492_ || block == Blocks.f_50441_ || block == Blocks.f_50469_ || block == Blocks.f_50442_) return 70;
        if (block.m_49966_().m_204336_(BlockTags.f_144262_) || block.m_49966_().m_204336_(BlockTags.f_144264_) || block.m_49966_().m_204336_(BlockTags.f_144258_) || block.m_49966_().m_204336_(BlockTags.f_13043_) || block.m_49966_().m_204336_(BlockTags.f_144260_) || block.m_49966_().m_204336_(BlockTags.f_144261_) || block.m_49966_().m_204336_(BlockTags.f_144263_) || block.m_49966_().m_204336_(BlockTags.f_144259_)) return 80;
        if (block == Blocks.f_50075_  || block == Blocks.f_152598_ || block == Blocks.f_152504_ || block == Blocks.f_152599_ || block == Blocks.f_152503_ || block == Blocks.f_152502_ || block == Blocks.f_152501_ || block == Blocks.f_50074_ || block == Blocks.f_152600_ || block == Blocks.f_50060_ || block == Blocks.f_50330_ || block == Blocks.f_50353_ || block == Blocks.f_50268_ || block == Blocks.f_152490_ || block == Blocks.f_152491_ || block == Blocks.f_50166_ || block == Blocks.f_50376_) return 95;
        if (block == Blocks.f_50090_) return 115;
        if (block == Blocks.f_50721_ || block == Blocks.f_50722_) return 140;
        if (block == Blocks.f_50080_ || block == Blocks.f_50723_ || block == Blocks.f_50724_ || block == Blocks.f_50201_) return 180;
        // Any block in no tier and with no config entry, including blocks from other mods, lands
        // here.
        return RealbuildConfig.DEFAULT_BLOCK_STAGES.get();
    }

    /**
     * Tool wear per hit on someone else's block, before the multiplier. Only the pickaxe check
     * changes the diamond and netherite values, so a netherite pickaxe wears fastest at 85 while a
     * netherite axe or sword takes 30. An empty stack gives 0; non-tiered items and any unlisted
     * tier fall through to 60.
     */
    private static int getToolDamage(ItemStack item) {
        if (item.m_41619_()) return 0;
        if (item.m_41720_() instanceof net.minecraft.world.item.TieredItem tiered) {
            net.minecraft.world.item.Tier tier = tiered.m_43314_();
            boolean isPick = item.m_41720_() instanceof net.minecraft.world.item.PickaxeItem;
            if (tier == net.minecraft.world.item.Tiers.WOOD || tier == net.minecraft.world.item.Tiers.GOLD) return 60;
            if (tier == net.minecraft.world.item.Tiers.STONE) return 50;
            if (tier == net.minecraft.world.item.Tiers.IRON) return 40;
            if (tier == net.minecraft.world.item.Tiers.DIAMOND) return isPick ? 55 : 35;
            if (tier == net.minecraft.world.item.Tiers.NETHERITE) return isPick ? 85 : 30;
        }
        return 60;
    }

    /**
     * Adds getToolDamage times toolDamageMultiplier to items that can take damage. When the damage
     * reaches the maximum, the stack shrinks by one and m_21190_ is called. For example, an iron
     * tool gains 40 damage per attempt at multiplier 1.
     */
    private static void damageItem(Player player, ItemStack item) {
        if (item.m_41619_()) return;
        int damage = (int) Math.round(getToolDamage(item) * RealbuildConfig.TOOL_DAMAGE_MULTIPLIER.get());
        // Rounding can reach 0, for example 40 at multiplier 0.01 is 0.4, and then the item is
        // left alone; so is an item for which m_41763_ is false.
        if (damage <= 0) return;
        if (item.m_41763_()) {
            item.m_41721_(item.m_41773_() + damage);
            // Example: with a maximum of 250, damage 240 plus 40 gives 280, at least 250, so the
            // stack shrinks by one.
            if (item.m_41773_() >= item.m_41776_()) {
                item.m_41774_(1);
                player.m_21190_(player.m_7655_());
            }
        }
    }

    /**
     * Maps remaining stages to a crack level from 0 to 9, higher with fewer stages left: 30 of 40
     * gives ratio 0.25 and level 2, 1 of 40 gives 0.975 and level 9, full health gives 0.
     * pos.hashCode() is the id; the handlers pass -1 with the same id when a position is healed,
     * unowned or removed.
     */
    private static void sendCracks(ServerLevel sl, BlockPos pos, int stage, int max) {
        float ratio    = 1.0f - ((float) stage / max);
        // The cap keeps stage 0, whose ratio 1.0 would give 10, at 9.
        int   crackVal = Math.min((int) (ratio * 10), 9);
        sl.m_6801_(pos.hashCode(), pos, crackVal);
    }

    // ================================================================
    // EVENT — biasa
    // ================================================================

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs on the END phase, only for a ServerPlayer, and only when the player's f_19797_
        // counter is a multiple of 5, so at most one check per five of that player's ticks.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer sp)) return;
        if (sp.f_19797_ % 5 != 0) return;

        // The hit from m_19907_ with distance 5.0 decides which block, if any, is reported.
        HitResult hit = sp.m_19907_(5.0D, 0.0F, false);
        boolean looking  = false;
        String  owner    = "";
        int     color    = 0xFFFF4444; // fallback merah
        // These defaults describe "nothing targeted", so a player looking at nothing produces one
        // stable state that is sent only once.
        BlockPos lookPos = BlockPos.f_121853_;
        int     hp = 0, maxHp = 0, decay = 0;

        ItemStack held         = sp.m_21205_();
        // Either held item turns on the stage readout, which then also covers unowned blocks.
        boolean holdingStick   = held.m_41720_() == Items.f_42398_;
        boolean holdingSpatula = held.m_41720_() == RealbuildModItems.SHPATIEL.get();

        if (hit.m_6662_() == HitResult.Type.BLOCK) {
            BlockPos pos = ((BlockHitResult) hit).m_82425_().m_7949_();
            BlockOwnerData data = BlockOwnerData.get(sp.m_9236_());
            // With no owner entry and neither item, the target is treated like empty space and the
            // defaults stand.
            if (data != null && (data.owners.containsKey(pos) || holdingStick || holdingSpatula)) {
                lookPos = pos;
                String ow = data.owners.getOrDefault(pos, "");
                // Another player's block is shown with its owner's name, coloured with the
                // viewer's own team colour when the owner is a teammate and with the owner's team
                // colour otherwise.
                if (!ow.isEmpty() && !sp.m_36316_().getName().equalsIgnoreCase(ow)) {
                    looking = true;
                    owner   = ow;
                    color   = areTeammates(sp, ow) ? getMyTeamColor(sp) : getTeamColor(sp, ow);
                } else if (!ow.isEmpty()) {
                    looking = true;
                    owner   = "YOU";
                    color   = 0xFF55FF55; // GREEN untuk blok sendiri
                }

                // hp defaults to maxHp when no stages entry exists, so an untouched block reads
                // full; an unowned block is labelled "UNOWNED" instead of leaving owner empty.
                if (holdingStick || holdingSpatula) {
                    looking = true;
                    Block b = sp.m_9236_().m_8055_(pos).m_60734_();
                    maxHp = getBlockStages(b);
                    hp    = data.stages.getOrDefault(pos, maxHp);
                    decay = data.decayStages.getOrDefault(pos, 0);
                    if (owner.isEmpty()) owner = "UNOWNED";
                }
            }
        }

        // The state is rebuilt on each check and compared with the stored one, keyed by m_20148_;
        // a player's first check always sends.
        LookingState newState = new LookingState(looking, owner, color, lookPos, hp, maxHp, decay);
        LookingState oldState = lastLookingState.get(sp.m_20148_());

        if (oldState == null || !oldState.equals(newState)) {
            lastLookingState.put(sp.m_20148_(), newState);
            RealbuildMod.PACKET_HANDLER.sendTo(
                    new LookingAtOwnedPacket(looking, owner, color, lookPos, hp, maxHp, decay),
                    sp.f_8906_.f_9742_,
                    net.minecraftforge.network.NetworkDirection.PLAY_TO_CLIENT
            );
        }
    }

    @SubscribeEvent
    public static void onItemCrafted(net.minecraftforge.event.entity.player.PlayerEvent.ItemCraftedEvent event) {
        // Scans every slot of the crafting grid for stacks carrying NBT_STAGE, the tag the break
        // and explosion handlers put on dropped worn blocks.
        var inv = event.getInventory();
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack stack = inv.m_8020_(i);
            if (stack.m_41619_()) continue;
            var tag = stack.m_41783_();
            if (tag != null && tag.m_128441_(NBT_STAGE)) {
                int stage = tag.m_128451_(NBT_STAGE);
                // Without NBT_MAX the maximum is taken from the block the item places, through
                // Block.m_49814_. Items at full stage, such as 40 of 40, pass the check.
                int max   = tag.m_128441_(NBT_MAX)
                        ? tag.m_128451_(NBT_MAX)
                        : getBlockStages(Block.m_49814_(stack.m_41720_()));
                // One ingredient with fewer stages than its maximum (e.g. stage 1 of 40) sets the
                // result count to 0, so worn blocks cannot be crafted. The first such ingredient
                // ends the check. The result slot uses up one of each ingredient after this event,
                // so each gets one back and the player keeps them.
                if (stage < max) {
                    event.getCrafting().m_41764_(0);
                    for (int j = 0; j < inv.m_6643_(); j++) {
                        if (!inv.m_8020_(j).m_41619_()) inv.m_8020_(j).m_41769_(1);
                    }
                    event.getEntity().m_5661_(
                            net.minecraft.network.chat.Component.m_237115_("realbuild.craft.damaged")
                                    .m_130940_(ChatFormatting.RED), true);
                    return;
                }
            }
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        tickCounter++;
        if (tickCounter < CRACK_REFRESH_INTERVAL) return;
        tickCounter = 0;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        // Each level returned by m_129785_ gets its own sweep over its stages map.
        for (ServerLevel sl : server.m_129785_()) {
            BlockOwnerData data = BlockOwnerData.get(sl);
            if (data == null) continue;

            // Only positions with a stages entry are visited, so ownership decay and healing never
            // touch an owner entry that has no stages entry; the explicit iterator lets entries be
            // removed during the sweep.
            Iterator<Map.Entry<BlockPos, Integer>> iterator = data.stages.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<BlockPos, Integer> entry = iterator.next();
                BlockPos pos  = entry.getKey();
                int      hp   = entry.getValue();

                Block currentBlock = sl.m_8055_(pos).m_60734_();
                // When the position now holds one of these three blocks or an ignored block, all
                // four maps forget it and its crack level is cleared.
                if (currentBlock == Blocks.f_50016_
                        || currentBlock == Blocks.f_50627_
                        || currentBlock == Blocks.f_50626_
                        || IGNORED_BLOCKS.contains(currentBlock)) {
                    iterator.remove();
                    data.owners.remove(pos);
                    data.decayStages.remove(pos);
                    data.lastDecayTime.remove(pos);
                    sl.m_6801_(pos.hashCode(), pos, -1);
                    data.m_77762_();
                    continue;
                }

                // Recomputed from the block now present and the current config, so a config change
                // moves the maximum of blocks that are already damaged.
                int maxHp = getBlockStages(currentBlock);
                long currentTime = sl.m_46467_();
                // A position with no recorded time counts as stepped just now, giving a difference
                // of 0 in this pass.
                long lastDecay = data.lastDecayTime.getOrDefault(pos, currentTime);
                String owner = data.owners.get(pos);

                // Owned blocks only decay; healing applies only to unowned ones, and only while
                // SELF_HEAL_ENABLED is on.
                if (owner != null) {
                    // Example: with an interval of 1200 and a last step at time 1000, the next
                    // decay step comes on the first sweep at or after 2200; sweeps run every 40
                    // ticks, so a step can land up to 39 ticks late.
                    if (currentTime - lastDecay >= RealbuildConfig.DECAY_INTERVAL_TICKS.get()) {
                        int decayStage = data.decayStages.getOrDefault(pos, 0) + 1;
                        // Reaching MAX_DECAY_STAGES removes the owner but keeps the stages entry,
                        // so the block carries on as unowned; its heal interval counts from here.
                        if (decayStage >= RealbuildConfig.MAX_DECAY_STAGES.get()) {
                            data.owners.remove(pos);
                            data.decayStages.remove(pos);
                            data.lastDecayTime.put(pos, currentTime);
                            sl.m_5594_(null, pos,
                                    net.minecraft.sounds.SoundEvents.f_11749_,
                                    SoundSource.BLOCKS,
                                    1.0f, 0.5f);
                            sl.m_8767_(ParticleTypes.f_123762_,
                                    pos.m_123341_() + 0.5, pos.m_123342_() + 0.5,
                                    pos.m_123343_() + 0.5, 20, 0.3, 0.3, 0.3, 0.05);
                            sl.m_6801_(pos.hashCode(), pos, -1);
                        } else {
                            data.decayStages.put(pos, decayStage);
                            data.lastDecayTime.put(pos, currentTime);
                        }
                        data.m_77762_();
                    }
                } else if (RealbuildConfig.SELF_HEAL_ENABLED.get()) {
                    // One stage comes back per interval: a block at 37 of 40 is full after three
                    // intervals, and the next due pass after that removes its stages entry.
                    if (currentTime - lastDecay >= RealbuildConfig.SELF_HEAL_INTERVAL_TICKS.get()) {
                        if (hp < maxHp) {
                            int newHp = hp + 1;
                            entry.setValue(newHp);
                            data.lastDecayTime.put(pos, currentTime);
                            if (newHp >= maxHp) {
                                sl.m_6801_(pos.hashCode(), pos, -1);
                            }
                            data.m_77762_();
                        } else {
                            iterator.remove();
                            sl.m_6801_(pos.hashCode(), pos, -1);
                            data.m_77762_();
                        }
                    }
                }

                // Uses hp as read at the start of this pass, not any value written above.
                if (hp < maxHp) {
                    sendCracks(sl, pos, hp, maxHp);
                } else {
                    int decay = data.decayStages.getOrDefault(pos, 0);
                    if (decay > 0) {
                        // Full-health blocks show their decay instead: decay 3 with
                        // MAX_DECAY_STAGES 10 gives level 3, capped at 9 below.
                        int crackStage = (int) ((float) decay / RealbuildConfig.MAX_DECAY_STAGES.get() * 10);
                        sl.m_6801_(pos.hashCode(), pos, Math.min(crackStage, 9));
                    } else {
                        sl.m_6801_(pos.hashCode(), pos, -1);
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onExplosionDetonate(ExplosionEvent.Detonate event) {
        // Explosions in levels that are not a ServerLevel are left alone.
        if (!(event.getLevel() instanceof ServerLevel sl)) return;
        BlockOwnerData data = getBlockOwnerData(sl);
        if (data == null) return;

        // Removing a position from the affected list keeps the explosion from breaking it, so
        // every handled position takes stage damage instead and is broken here when its stages run
        // out. Ignored blocks and GgbBlock stay in the list and the explosion treats them as
        // usual.
        Iterator<BlockPos> iter = event.getAffectedBlocks().iterator();
        while (iter.hasNext()) {
            BlockPos pos   = iter.next().m_7949_();
            Block    block = sl.m_8055_(pos).m_60734_();

            if (IGNORED_BLOCKS.contains(block) || block instanceof com.welsatia.realbuild.block.GgbBlock) continue;

            // An unowned block hit here gains a stages entry, which onServerTick later heals while
            // self-heal is on.
            if (!data.owners.containsKey(pos)) {
                int maxHp = getBlockStages(block);
                int hp    = data.stages.getOrDefault(pos, maxHp);
                // Unowned blocks lose half of tntDamage, 4 per blast by default. A 40-stage block
                // then breaks on the tenth blast and leaves no item.
                int newHp = hp - (RealbuildConfig.TNT_DAMAGE.get() / 2);
                iter.remove();
                if (newHp > 0) {
                    data.stages.put(pos, newHp);
                    data.m_77762_();
                    sendCracks(sl, pos, newHp, maxHp);
                } else {
                    sl.m_6801_(pos.hashCode(), pos, -1);
                    sl.m_46796_(2001, pos, Block.m_49956_(sl.m_8055_(pos)));
                    // The unowned block's end spawns no item, unlike the owned case below, and
                    // only its stages entry is cleared.
                    sl.m_7471_(pos, false);
                    data.stages.remove(pos);
                    data.m_77762_();
                }
                continue;
            }

            // Owned blocks take damage here regardless of who caused the explosion; there is no
            // team check.
            iter.remove();
            int maxHp = getBlockStages(block);
            int hp    = data.stages.getOrDefault(pos, maxHp);
            // Owned blocks lose all tntDamage stages per blast, 8 by default, so a 40-stage block
            // then reaches 0 and breaks on the fifth blast.
            int newHp = hp - RealbuildConfig.TNT_DAMAGE.get();

            if (newHp > 0) {
                data.stages.put(pos, newHp);
                data.m_77762_();
                sendCracks(sl, pos, newHp, maxHp);
                sl.m_5594_(null, pos, sl.m_8055_(pos).m_60827_().m_56778_(),
                        SoundSource.BLOCKS, 1.5F, 0.8F);
                sl.m_8767_(new BlockParticleOption(
                                ParticleTypes.f_123794_, sl.m_8055_(pos)),
                        pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                        15, 0.4, 0.4, 0.4, 0.15);
            } else {
                sl.m_6801_(pos.hashCode(), pos, -1);
                // The item is tagged at stage 1 of maxHp, so placing it again gives a block that
                // breaks on the next non-teammate attempt, and crafting with it is refused. Blocks
                // whose item gives an empty stack drop nothing.
                ItemStack drop = new ItemStack(block.m_5456_());
                if (!drop.m_41619_()) {
                    var ct = drop.m_41784_();
                    ct.m_128405_(NBT_STAGE, 1);
                    ct.m_128405_(NBT_MAX,   maxHp);
                    Block.m_49840_(sl, pos, drop);
                }
                sl.m_46796_(2001, pos, Block.m_49956_(sl.m_8055_(pos)));
                sl.m_7471_(pos, false);
                data.owners.remove(pos);
                data.stages.remove(pos);
                data.decayStages.remove(pos);
                data.lastDecayTime.remove(pos);
                data.m_77762_();
            }
        }
    }

    @SubscribeEvent
    public static void onCommandsRegister(RegisterCommandsEvent event) {
        // Registers /setowner at permission level 2 with two forms: the name alone sets the
        // targeted block, and the name followed by two corners sets a whole box. Both forms reset
        // stages to the block's full count.
        event.getDispatcher().register(Commands.m_82127_("setowner")
                .requires(s -> s.m_6761_(2))
                .then(Commands.m_82129_("ownerName", StringArgumentType.word())
                        .executes(context -> {
                            String owner = StringArgumentType.getString(context, "ownerName");
                            // The block in reach 5.0 of the command's player is used, the same
                            // reach as onPlayerTick.
                            Player player = context.getSource().m_81375_();
                            HitResult hit = player.m_19907_(5.0D, 0.0F, false);
                            if (hit.m_6662_() == HitResult.Type.BLOCK) {
                                BlockPos pos = ((BlockHitResult) hit).m_82425_().m_7949_();
                                BlockOwnerData data =
                                        BlockOwnerData.get(context.getSource().m_81372_());
                                // This form assigns whatever block is targeted, including ignored
                                // blocks and GgbBlock, and leaves decayStages and lastDecayTime as
                                // they were.
                                if (data != null) {
                                    data.owners.put(pos, owner);
                                    data.stages.put(pos, getBlockStages(
                                            context.getSource().m_81372_()
                                                    .m_8055_(pos).m_60734_()));
                                    data.m_77762_();
                                    context.getSource().m_288197_(() ->
                                                    net.minecraft.network.chat.Component
                                                            .m_237110_("realbuild.command.setowner.success",
                                                                    new Object[]{pos.m_123344_(), owner}),
                                            false);
                                }
                            } else {
                                context.getSource().m_81352_(
                                        net.minecraft.network.chat.Component
                                                .m_237115_("realbuild.command.setowner.error"));
                            }
                            // Returns 1 in every case, including the no-target error.
                            return 1;
                        })
                        .then(Commands.m_82129_("from", BlockPosArgument.m_118239_())
                                .then(Commands.m_82129_("to", BlockPosArgument.m_118239_())
                                        .executes(context -> {
                                            String owner = StringArgumentType.getString(context, "ownerName");
                                            BlockPos from = BlockPosArgument.m_264582_(context, "from");
                                            BlockPos to   = BlockPosArgument.m_264582_(context, "to");
                                            BlockOwnerData data =
                                                    BlockOwnerData.get(context.getSource().m_81372_());
                                            if (data != null) {
                                                // Taking min and max per coordinate makes corner
                                                // order irrelevant: corners (2,1,0) and (0,0,0)
                                                // cover 3 by 2 by 1, six positions.
                                                int minX = Math.min(from.m_123341_(), to.m_123341_());
                                                int maxX = Math.max(from.m_123341_(), to.m_123341_());
                                                int minY = Math.min(from.m_123342_(), to.m_123342_());
                                                int maxY = Math.max(from.m_123342_(), to.m_123342_());
                                                int minZ = Math.min(from.m_123343_(), to.m_123343_());
                                                int maxZ = Math.max(from.m_123343_(), to.m_123343_());
                                                int count = 0, skipped = 0;
                                                for (int x = minX; x <= maxX; x++) {
                                                    for (int y = minY; y <= maxY; y++) {
                                                        for (int z = minZ; z <= maxZ; z++) {
                                                            BlockPos pos = new BlockPos(x, y, z);
                                                            Block block  = context.getSource().m_81372_()
                                                                    .m_8055_(pos).m_60734_();
                                                            // Positions holding these three blocks, an ignored
                                                            // block or a GgbBlock are counted as skipped rather
                                                            // than assigned.
                                                            if (block == Blocks.f_50016_
                                                                    || block == Blocks.f_50627_
                                                                    || block == Blocks.f_50626_
                                                                    || IGNORED_BLOCKS.contains(block)
                                                                    || block instanceof com.welsatia.realbuild.block.GgbBlock) {
                                                                skipped++;
                                                                continue;
                                                            }
                                                            data.owners.put(pos, owner);
                                                            data.stages.put(pos, getBlockStages(block));
                                                            count++;
                                                        }
                                                    }
                                                }
                                                // The data is marked once after the whole box; fc
                                                // and fs are effectively final copies so the message
                                                // lambda can read the counts.
                                                data.m_77762_();
                                                int fc = count, fs = skipped;
                                                context.getSource().m_288197_(() ->
                                                                net.minecraft.network.chat.Component
                                                                        .m_237110_("realbuild.command.setowner.area",
                                                                                new Object[]{fc, fs}),
                                                        false);
                                            }
                                            return 1;
                                        })))));
    }

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (event.getLevel().m_5776_()) return;
        // Placements by anything other than a ServerPlayer leave no owner or stages record.
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;

        // Runs before the IGNORED_BLOCKS check, so placement inside another team's valid zone is
        // stopped for every block, ignored ones and GgbBlock included.
        if (isProtected(event.getPos(), sp)) {
            event.setCanceled(true);
            sp.m_5661_(
                    net.minecraft.network.chat.Component
                            .m_237115_("realbuild.protection.blocked")
                            .m_130940_(ChatFormatting.RED),
                    true
            );
            return;
        }

        Block placedBlock = event.getState().m_60734_();
        // Ignored blocks get no record at all, so they break the vanilla way and explosions
        // destroy them normally.
        if (IGNORED_BLOCKS.contains(placedBlock)) return;

        boolean isGgb        = placedBlock instanceof com.welsatia.realbuild.block.GgbBlock;
        boolean isProtectedPos = isProtected(event.getPos(), sp);

        BlockOwnerData data = BlockOwnerData.get(event.getLevel());
        if (data != null) {
            BlockPos pos = event.getPos().m_7949_();
            // The protection check above has already returned for protected positions and the
            // zones have not changed since, so isProtectedPos is false here and the placer becomes
            // owner of every block that reaches this point.
            if (isGgb || !isProtectedPos) {
                data.owners.put(pos, sp.m_36316_().getName());
            }

            // Reads the stack from sp.m_21205_(), as onPlayerTick does; a worn item carries
            // NBT_STAGE, so the new block resumes that stage with matching cracks at once.
            // Example: an item tagged 25 of 40 places a block at stage 25 with crack level 3.
            ItemStack held = sp.m_21205_();
            var tag = held.m_41783_();
            if (tag != null && tag.m_128441_(NBT_STAGE)) {
                int savedStage = tag.m_128451_(NBT_STAGE);
                int savedMax   = tag.m_128441_(NBT_MAX)
                        ? tag.m_128451_(NBT_MAX)
                        : getBlockStages(event.getState().m_60734_());
                data.stages.put(pos, savedStage);
                if (event.getLevel() instanceof ServerLevel sl) {
                    sendCracks(sl, pos, savedStage, savedMax);
                }
            } else {
                data.stages.put(pos, getBlockStages(event.getState().m_60734_()));
            }

            // Decay starts again from zero and its interval counts from the placing tick.
            data.decayStages.put(pos, 0);
            data.lastDecayTime.put(pos, ((ServerLevel) event.getLevel()).m_46467_());
            data.m_77762_();
        }
    }

    // ================================================================
    // ONBLOCKBREAK — damage logic
    // ================================================================
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (event.getLevel().m_5776_()) return;

        var player = event.getPlayer();
        // When m_7500_ is true the block breaks the vanilla way and its map entries are left for
        // onServerTick to clear once it finds an ignored block there.
        if (player.m_7500_()) return;

        // Only ServerPlayer breakers are checked against zones; a non-teammate cannot break
        // anything inside a valid zone.
        if (player instanceof ServerPlayer sp && isProtected(event.getPos(), sp)) {
            event.setCanceled(true);
            sp.m_5661_(
                    net.minecraft.network.chat.Component
                            .m_237115_("realbuild.protection.blocked")
                            .m_130940_(ChatFormatting.RED),
                    true
            );
            return;
        }

        BlockPos pos = event.getPos().m_7949_();
        var world  = event.getLevel();
        Block block = event.getState().m_60734_();

        // Ignored blocks and GgbBlock break normally without touching the maps.
        if (IGNORED_BLOCKS.contains(block)) return;
        if (block instanceof com.welsatia.realbuild.block.GgbBlock) return;

        BlockOwnerData data = BlockOwnerData.get(world);
        // An unowned block breaks normally; a stages entry left by explosion damage is cleared
        // later by onServerTick.
        if (data == null || !data.owners.containsKey(pos)) return;

        String owner = data.owners.get(pos);
        // Non-teammates wear the block down; the owner, teammates and breakers that are not a
        // ServerPlayer go to the branch below.
        if (player instanceof ServerPlayer serverPlayer && !areTeammates(serverPlayer, owner)) {
            ItemStack item = player.m_21205_();
            // An empty hand does nothing: the break is cancelled without losing a stage.
            if (item.m_41619_()) { event.setCanceled(true); return; }

            int maxHp = getBlockStages(event.getState().m_60734_());
            int hp    = data.stages.getOrDefault(pos, maxHp);

            // Each attempt above 1 stage cancels the break and removes one stage, so a 40-stage
            // block takes 39 cancelled attempts and breaks on the 40th, each of them wearing the
            // tool through damageItem.
            if (hp > 1) {
                event.setCanceled(true);
                int newHp = hp - 1;
                data.stages.put(pos, newHp);
                data.m_77762_();
                if (world instanceof ServerLevel sl) {
                    sendCracks(sl, pos, newHp, maxHp);
                    sl.m_5594_(null, pos, event.getState().m_60827_().m_56778_(),
                            SoundSource.BLOCKS, 1.0F, 0.8F);
                    sl.m_8767_(new BlockParticleOption(
                                    ParticleTypes.f_123794_, event.getState()),
                            pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                            3, 0.2, 0.2, 0.2, 0.1);
                }
                damageItem(player, item);
            } else {
                // The last attempt also cancels the vanilla break and removes the block here, so
                // the only drop is the stage-1 tagged item, not the block's normal loot.
                event.setCanceled(true);
                if (world instanceof ServerLevel sl) {
                    sl.m_6801_(pos.hashCode(), pos, -1);
                    ItemStack drop = new ItemStack(event.getState().m_60734_().m_5456_());
                    if (!drop.m_41619_()) {
                        var ct = drop.m_41784_();
                        ct.m_128405_(NBT_STAGE, 1);
                        ct.m_128405_(NBT_MAX,   maxHp);
                        Block.m_49840_(sl, pos, drop);
                    }
                    sl.m_46796_(2001, pos, Block.m_49956_(event.getState()));
                    sl.m_7471_(pos, false);
                }
                damageItem(player, item);
                data.owners.remove(pos);
                data.stages.remove(pos);
                data.decayStages.remove(pos);
                data.lastDecayTime.remove(pos);
                data.m_77762_();
            }
        } else {
            // Owner or teammate: a worn block is removed here and replaced by an item carrying its
            // current stage, so the damage moves with the block, while a full-health block breaks
            // the vanilla way.
            if (world instanceof ServerLevel sl) {
                sl.m_6801_(pos.hashCode(), pos, -1);
                int currentHp = data.stages.getOrDefault(pos,
                        getBlockStages(event.getState().m_60734_()));
                int maxHp     = getBlockStages(event.getState().m_60734_());
                // Example: at 25 of 40 the drop is tagged 25 and 40; placing it restores stage 25
                // and crafting with it is refused.
                if (currentHp < maxHp) {
                    event.setCanceled(true);
                    ItemStack drop = new ItemStack(event.getState().m_60734_().m_5456_());
                    if (!drop.m_41619_()) {
                        var ct = drop.m_41784_();
                        ct.m_128405_(NBT_STAGE, currentHp);
                        ct.m_128405_(NBT_MAX,   maxHp);
                        Block.m_49840_(sl, pos, drop);
                    }
                    sl.m_46796_(2001, pos, Block.m_49956_(event.getState()));
                    sl.m_7471_(pos, false);
                }
            }
            // The maps are cleared for both outcomes, and also when the level is not a
            // ServerLevel.
            data.owners.remove(pos);
            data.stages.remove(pos);
            data.decayStages.remove(pos);
            data.lastDecayTime.remove(pos);
            data.m_77762_();
        }
    }

    // ================================================================
    // CLIENT TICK
    // ================================================================

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {}
}
