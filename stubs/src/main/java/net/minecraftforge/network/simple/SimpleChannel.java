// Stand-in for Forge's SimpleChannel: messages by id, encoded, decoded as the other side would and handled there; does plain work.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    private record Message<M>(Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final String version;
    private final Predicate<String> clientAccepts;
    private final Predicate<String> serverAccepts;
    private final Map<Integer, Message<?>> messages = new LinkedHashMap<>();

    public SimpleChannel(ResourceLocation name, String version, Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        this.name = name;
        this.version = version;
        this.clientAccepts = clientAccepts;
        this.serverAccepts = serverAccepts;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (messages.putIfAbsent(index, new Message<>(type, encoder, decoder, handler)) != null) {
            throw new IllegalArgumentException("Message id " + index + " is taken on " + name);
        }
    }

    public ResourceLocation getName() {
        return name;
    }

    /** Host: the registered message types by id, in registration order. */
    public Map<Integer, Class<?>> messageTypes() {
        Map<Integer, Class<?>> types = new LinkedHashMap<>();
        messages.forEach((id, m) -> types.put(id, m.type()));
        return Collections.unmodifiableMap(types);
    }

    @SuppressWarnings("unchecked")
    public <M> void sendTo(M message, Connection connection, NetworkDirection direction) {
        Predicate<String> receiverAccepts = direction == NetworkDirection.PLAY_TO_CLIENT ? clientAccepts : serverAccepts;
        // Checked on each send here; Forge checks accepted versions when the connection is
        // negotiated.
        if (!receiverAccepts.test(version)) throw new IllegalStateException("Channel " + name + " refused version " + version);
        int id = -1;
        for (Map.Entry<Integer, Message<?>> entry : messages.entrySet()) {
            if (entry.getValue().type() == message.getClass()) id = entry.getKey();
        }
        if (id < 0) throw new IllegalArgumentException("Unregistered message " + message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(id);
        ((Message<M>) messages.get(id)).encoder().accept(message, buf);

        // Decoded at once in this call; Forge sends the bytes and decodes them on the receiving
        // side.
        Message<Object> received = (Message<Object>) messages.get((int) buf.readByte());
        Object decoded = received.decoder().apply(buf);
        if (connection.isLocal()) {
            NetworkEvent.Context context = new NetworkEvent.Context(direction);
            received.handler().accept(decoded, () -> context);
        } else {
            // The handler never runs for a remote connection here; Forge runs it when the receiver
            // gets the packet.
            connection.received.add(decoded);
        }
    }
}
