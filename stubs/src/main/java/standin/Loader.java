// Part of the host stand-in: loads the mod as Forge would, once per run: mods.toml, @Mod, subscribers, registries, setup, creative tabs; does plain work.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public final class Loader {
    private static String modId;
    /** The entries the mod added to each vanilla creative tab. */
    public static final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> TAB_CONTENTS = new LinkedHashMap<>();

    private Loader() {
    }

    /** Loads the mod found through META-INF/mods.toml, once; gameDir holds its config folder. */
    public static synchronized String load(Path gameDir) {
        if (modId != null) return modId;
        try {
            URL toml = Loader.class.getClassLoader().getResource("META-INF/mods.toml");
            if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the classpath");
            Config mods;
            try (InputStreamReader reader = new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8)) {
                mods = new TomlParser().parse(reader);
            }
            List<Config> entries = mods.get("mods");
            // Only the first mod listed in mods.toml is loaded; Forge loads every entry.
            String id = entries.get(0).get("modId");
            Path root = Path.of(toml.toURI()).getParent().getParent();

            List<Class<?>> modClasses = new ArrayList<>();
            List<Class<?>> subscribers = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, Loader.class.getClassLoader());
                    if (type.isAnnotationPresent(Mod.class) && type.getAnnotation(Mod.class).value().equals(id)) modClasses.add(type);
                    if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)) subscribers.add(type);
                }
            }

            Language.load(id);
            EventBus modBus = new EventBus();
            FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
            ModLoadingContext.get().setActive(id, gameDir);
            for (Class<?> modClass : modClasses) modClass.getConstructor().newInstance();
            // The stand-in is an integrated client and server, so client-only subscribers join too.
            for (Class<?> subscriber : subscribers) {
                boolean modBusSubscriber = subscriber.getAnnotation(Mod.EventBusSubscriber.class).bus() == Mod.EventBusSubscriber.Bus.MOD;
                (modBusSubscriber ? modBus : MinecraftForge.EVENT_BUS).register(subscriber);
            }

            // RegisterEvent goes out for these five registries only, whereas Forge posts it for
            // every registry.
            modBus.post(new RegisterEvent(BuiltInRegistries.f_256975_));
            modBus.post(new RegisterEvent(BuiltInRegistries.f_257033_));
            modBus.post(new RegisterEvent(BuiltInRegistries.f_257049_));
            modBus.post(new RegisterEvent(BuiltInRegistries.f_256818_));
            modBus.post(new RegisterEvent(BuiltInRegistries.f_279662_));
            // Both setup events always run here, on the calling thread with queued work right
            // after; Forge runs setup handlers on worker threads and fires client setup only on
            // clients.
            for (ParallelDispatchEvent setup : List.of(new FMLCommonSetupEvent(), new FMLClientSetupEvent())) {
                modBus.post(setup);
                setup.runEnqueuedWork();
            }
            // Only the vanilla tabs declared in CreativeModeTabs get contents built; Forge also
            // fires the event for tabs that mods register.
            for (Field field : CreativeModeTabs.class.getFields()) {
                @SuppressWarnings("unchecked")
                ResourceKey<CreativeModeTab> tab = (ResourceKey<CreativeModeTab>) field.get(null);
                BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
                modBus.post(event);
                TAB_CONTENTS.put(tab, event.getEntries());
            }
            modId = id;
            return id;
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Loading the mod failed", e);
        }
    }
}
