// Stand-in for Forge's NetworkHooks: opens a menu on the server and its screen on the local client from the extra data; does plain work.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class NetworkHooks {
    private static int nextId;

    @SuppressWarnings("unchecked")
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        if (player.f_36096_ != null) player.m_6915_();
        // Global counter; Forge uses the player's container counter.
        int id = ++nextId;
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        if (menu == null) return;
        player.f_36096_ = menu;
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        extraData.accept(buf);
        Minecraft mc = Minecraft.m_91087_();
        // Opens the screen only on a local connection; Forge sends the client a packet.
        if (player.f_8906_.f_9742_.isLocal() && mc.f_91074_ != null) {
            MenuType<AbstractContainerMenu> type = (MenuType<AbstractContainerMenu>) menu.m_6772_();
            MenuScreens.open(type, type.create(id, mc.f_91074_.m_150109_(), buf), provider.m_5446_());
        }
    }
}
