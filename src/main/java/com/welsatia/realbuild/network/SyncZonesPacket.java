/*
 * Serializes a list of protection zones as a count followed by each zone's position, owner, radius
 * and invalid flag. On receipt, the rebuilt list goes to RealbuildEventManager.updateClientZones
 * on the main thread. The decoding constructor must consume the fields in exactly the order that
 * encoder writes them.
 */
package com.welsatia.realbuild.network;

import com.welsatia.realbuild.RealbuildEventManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Carries a level's whole zone list to the client, which replaces its cache with it.
 */
public class SyncZonesPacket {
    private final List<RealbuildEventManager.ProtectionZone> zones;

    public SyncZonesPacket(List<RealbuildEventManager.ProtectionZone> zones) {
        // The caller's list is stored as given, so anything the caller adds before encoding is
        // also sent.
        this.zones = zones;
    }

    public SyncZonesPacket(FriendlyByteBuf buf) {
        // A count of zero yields an empty list, which the handler passes on just like a full one;
        // the count also sizes the list up front.
        int count = buf.readInt();
        this.zones = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // The arguments pos, owner, radius and isInvalid mirror the per-zone writes in
            // encoder.
            zones.add(new RealbuildEventManager.ProtectionZone(buf.m_130135_(), buf.m_130277_(), buf.readInt(), buf.readBoolean()));
        }
    }

    public static void encoder(SyncZonesPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.zones.size());
        for (RealbuildEventManager.ProtectionZone zone : msg.zones) {
            buf.m_130064_(zone.pos);
            buf.m_130070_(zone.owner);
            buf.writeInt(zone.radius);
            buf.writeBoolean(zone.isInvalid);
        }
    }

    public static void handle(SyncZonesPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> RealbuildEventManager.updateClientZones(msg.zones));
        ctx.get().setPacketHandled(true);
    }
}
