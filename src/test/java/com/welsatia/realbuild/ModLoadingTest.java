/*
 * Checks that loading the mod registered what it adds: the three ggb names in two registries, the
 * shpatiel, ggb_controller, ggb and guishpatel entries, one setowner command and two packet types.
 * It then checks the default common config text, and finally loads an edited copy of that text
 * through a new ModConfig to show that edited whole numbers become the live values.
 */
package com.welsatia.realbuild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welsatia.realbuild.config.RealbuildConfig;
import com.welsatia.realbuild.network.LookingAtOwnedPacket;
import com.welsatia.realbuild.network.SyncZonesPacket;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.Test;

class ModLoadingTest extends TestGame {
    @Test
    void loadsAndRegistersEverything() throws Exception {
        // Each of the three names must appear in both registries checked in the loop, not just one
        // of them.
        for (String block : List.of("ggb_wood", "ggb_iron", "ggb_diamond")) {
            assertTrue(BuiltInRegistries.f_256975_.keys().contains(new ResourceLocation("realbuild", block)));
            assertTrue(BuiltInRegistries.f_257033_.keys().contains(new ResourceLocation("realbuild", block)));
        }
        assertTrue(BuiltInRegistries.f_257033_.keys().contains(new ResourceLocation("realbuild", "shpatiel")));
        assertTrue(BuiltInRegistries.f_257049_.keys().contains(new ResourceLocation("realbuild", "ggb_controller")));
        assertTrue(BuiltInRegistries.f_256818_.keys().contains(new ResourceLocation("realbuild", "ggb")));
        assertTrue(BuiltInRegistries.f_256818_.keys().contains(new ResourceLocation("realbuild", "guishpatel")));
        assertEquals(List.of("setowner"), host.commands.rootNames());
        // Map equality fixes both ids, so a third packet type would fail this, and so would the
        // two types swapping ids.
        assertEquals(Map.of(0, LookingAtOwnedPacket.class, 1, SyncZonesPacket.class), RealbuildMod.PACKET_HANDLER.messageTypes());
        String config = Files.readString(ModLoadingContext.get().getConfigFile(ModConfig.Type.COMMON));
        assertTrue(config.contains("tntDamage = 8") && config.contains("#How many HP stages TNT removes on explosion"));

        // Whole numbers edited into the file are kept; the settings are restored after the test.
        Path edited = Path.of("target", "edited-game");
        Files.createDirectories(edited.resolve("config"));
        // If the defaults 6000 and 12000 are no longer written exactly like this, replace leaves
        // the text unchanged and the assert on the loaded values fails.
        Files.writeString(edited.resolve("config").resolve("realbuild-common.toml"),
                config.replace("decayIntervalTicks = 6000", "decayIntervalTicks = 100")
                        .replace("selfHealIntervalTicks = 12000", "selfHealIntervalTicks = 200"));
        set(RealbuildConfig.DECAY_INTERVAL_TICKS, RealbuildConfig.DECAY_INTERVAL_TICKS.get());
        set(RealbuildConfig.SELF_HEAL_INTERVAL_TICKS, RealbuildConfig.SELF_HEAL_INTERVAL_TICKS.get());
        // The two set calls above store each value as it already is. They change nothing except to
        // push a restore entry, so whatever this load writes is undone when the next world starts.
        new ModConfig(ModConfig.Type.COMMON, RealbuildConfig.SPEC, "realbuild").load(edited);
        assertEquals(List.of(100, 200), List.of(RealbuildConfig.DECAY_INTERVAL_TICKS.get(), RealbuildConfig.SELF_HEAL_INTERVAL_TICKS.get()));
    }
}
