// Stand-in for Forge's ModLoadingContext: where the mod being loaded registers its config and extension points; does plain work.
package net.minecraftforge.fml;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private String modId;
    private Path gameDir = Path.of(".");
    private final Map<Class<?>, Supplier<?>> extensionPoints = new HashMap<>();
    private final Map<ModConfig.Type, Path> configFiles = new HashMap<>();

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /** Host: the mod being loaded and the game folder. */
    public void setActive(String modId, Path gameDir) {
        this.modId = modId;
        this.gameDir = gameDir;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configFiles.put(type, new ModConfig(type, spec, modId).load(gameDir));
    }

    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> supplier) {
        extensionPoints.put(point, supplier);
    }

    /** Host: a registered extension point, or null. */
    @SuppressWarnings("unchecked")
    public <T> T getExtensionPoint(Class<T> point) {
        Supplier<?> supplier = extensionPoints.get(point);
        return supplier == null ? null : (T) supplier.get();
    }

    /** Host: the config file loaded for a type. */
    public Path getConfigFile(ModConfig.Type type) {
        return configFiles.get(type);
    }
}
