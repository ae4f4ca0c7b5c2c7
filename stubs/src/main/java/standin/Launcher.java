// Part of the host stand-in: the launcher; loads the mod as Forge would, starts a world and prints what the mod registered; does plain work.
package standin;

import java.nio.file.Path;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class Launcher {
    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        Host host = new Host(Path.of(args.length > 0 ? args[0] : "."));
        String modId = Loader.load(null);
        print("Blocks", BuiltInRegistries.f_256975_, modId);
        print("Items", BuiltInRegistries.f_257033_, modId);
        print("Block entity types", BuiltInRegistries.f_257049_, modId);
        print("Menus", BuiltInRegistries.f_256818_, modId);
        Loader.TAB_CONTENTS.forEach((tab, entries) -> {
            if (!entries.isEmpty()) System.out.println("Creative tab " + tab.m_135782_() + ": " + entries);
        });
        for (SimpleChannel channel : NetworkRegistry.CHANNELS) {
            channel.messageTypes().forEach((id, type) -> System.out.println("Network message " + channel.getName() + " #" + id + ": " + type.getName()));
        }
        System.out.println("Commands: " + host.commands.rootNames());
        System.out.println("Config file: " + ModLoadingContext.get().getConfigFile(ModConfig.Type.COMMON).toAbsolutePath().normalize());
    }

    private static void print(String what, Registry<?> registry, String modId) {
        for (ResourceLocation id : registry.keys()) {
            if (id.m_135827_().equals(modId)) System.out.println(what + ": " + id);
        }
    }
}
