/*
 * Carries from server to client whether the player is looking at a tracked block, with that
 * block's owner, colour, position, hit points, maximum and decay value. encoder writes the seven
 * fields in a fixed order, and the buffer constructor reads them back in that same order. handle
 * queues ClientBlockHighlight.setLookingAtOwned with those values, then marks the packet handled.
 */
package com.welsatia.realbuild.network;

import com.welsatia.realbuild.client.ClientBlockHighlight;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Tells the client what its player looks at; ClientBlockHighlight shows it.
 */
public class LookingAtOwnedPacket {
    private final boolean looking;
    private final String owner;
    private final int color;
    private final BlockPos pos;
    private final int hp, maxHp, decay;

    public LookingAtOwnedPacket(boolean looking, String owner, int color, BlockPos pos, int hp, int maxHp, int decay) {
        this.looking = looking;
        this.owner = owner;
        this.color = color;
        this.pos = pos;
        this.hp = hp;
        this.maxHp = maxHp;
        this.decay = decay;
    }

    // Reads the fields in the order encoder writes them.
    public LookingAtOwnedPacket(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the reads run in the same sequence that
        // encoder writes: boolean, owner, int, position, then three ints. Reordering either side
        // shifts every later field.
        this(buf.readBoolean(), buf.m_130277_(), buf.readInt(), buf.m_130135_(), buf.readInt(), buf.readInt(), buf.readInt());
    }

    public static void encoder(LookingAtOwnedPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.looking);
        buf.m_130070_(msg.owner);
        buf.writeInt(msg.color);
        buf.m_130064_(msg.pos);
        buf.writeInt(msg.hp);
        buf.writeInt(msg.maxHp);
        buf.writeInt(msg.decay);
    }

    public static void handle(LookingAtOwnedPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork runs the highlight update later on the main game thread, not on the network
        // thread that decoded the packet.
        ctx.get().enqueueWork(() -> ClientBlockHighlight.setLookingAtOwned(
                msg.looking, msg.owner, msg.color, msg.pos, msg.hp, msg.maxHp, msg.decay));
        ctx.get().setPacketHandled(true);
    }
}
