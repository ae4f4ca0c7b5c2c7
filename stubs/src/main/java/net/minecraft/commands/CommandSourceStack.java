// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, with what permission; does plain work.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    // Host: every success and failure message sent to this source, in order.
    public final List<Component> output = new ArrayList<>();
    private final ServerLevel level;
    @Nullable
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(ServerLevel level, @Nullable ServerPlayer player, int permissionLevel) {
        this.level = level;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    // hasPermission
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    // getPlayerOrException
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    // getLevel
    public ServerLevel m_81372_() {
        return level;
    }

    // sendSuccess
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        // Minecraft also tells operators and logs when allowLogging is true; this stub ignores the
        // flag and only sends to this source.
        send(message.get());
    }

    // sendFailure
    public void m_81352_(Component message) {
        send(message);
    }

    private void send(Component message) {
        output.add(message);
        if (player != null) {
            player.m_213846_(message);
        }
    }
}
