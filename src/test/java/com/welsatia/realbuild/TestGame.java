package com.welsatia.realbuild;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.ForgeConfigSpec;
import org.junit.jupiter.api.BeforeEach;
import standin.Host;

/**
 * Each test starts a new world on the host stand-in, with Alice (the local client's player) and
 * Bob; the mod itself is loaded once per test run. Settings changed in a test are restored.
 */
public abstract class TestGame {
    private static final Deque<Runnable> RESTORE = new ArrayDeque<>();
    protected static final BlockPos POS = new BlockPos(0, 64, 0);

    protected Host host;
    protected ServerPlayer alice;
    protected ServerPlayer bob;

    @BeforeEach
    void newWorld() {
        while (!RESTORE.isEmpty()) RESTORE.pop().run();
        host = new Host(Path.of("target", "test-game"));
        alice = host.join("Alice", 2);
        bob = host.join("Bob", 0);
    }

    /** Sets a setting until the next world starts. */
    public static <T> void set(ForgeConfigSpec.ConfigValue<T> setting, T value) {
        T old = setting.get();
        RESTORE.push(() -> setting.set(old));
        setting.set(value);
    }

    public static RealbuildEventManager.BlockOwnerData data(Host host) {
        return RealbuildEventManager.BlockOwnerData.get(host.level);
    }

    /** A block item as a damaged block drops it. */
    public static ItemStack damaged(ItemLike block, int stage, int max) {
        ItemStack stack = new ItemStack(block, 1);
        CompoundTag tag = stack.m_41784_();
        tag.m_128405_("realbuild_stage", stage);
        tag.m_128405_("realbuild_max_stages", max);
        return stack;
    }

    /** The translation keys of the messages a player was shown. */
    public static java.util.List<String> keys(net.minecraft.world.entity.player.Player player) {
        return player.messages.stream().map(m -> ((net.minecraft.network.chat.MutableComponent) m).getKey()).toList();
    }
}
