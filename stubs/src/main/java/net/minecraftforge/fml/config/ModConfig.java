// Stand-in for Forge's ModConfig: names a mod's config file by its type and loads it from the game's config folder into its spec through night-config's TOML; does plain work.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public String getFileName() {
        return modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
    }

    // For the host: loads gameDir/config/<file name> into the spec, writing the file back when it was
    // missing or a value had to be corrected. Returns the file's path.
    public Path load(Path gameDir) {
        Path file = gameDir.resolve("config").resolve(getFileName());
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        boolean existed = Files.exists(file);
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance())
                .preserveInsertionOrder().build()) {
            if (existed) {
                config.load();
            }
            if (spec.correct(config) || !existed) {
                config.save();
            }
        }
        return file;
    }
}
