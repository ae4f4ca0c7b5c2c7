package com.welsatia.realbuild;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.ForgeConfigSpec;
import standin.Host;

/**
 * Starts a new world on the host stand-in (the mod itself is loaded once per test run), and
 * changes settings for one test.
 */
public final class TestGame {
    private static final Deque<Runnable> RESTORE = new ArrayDeque<>();

    private TestGame() {
    }

    public static Host newWorld() {
        while (!RESTORE.isEmpty()) RESTORE.pop().run();
        return new Host(Path.of("target", "test-game"));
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
