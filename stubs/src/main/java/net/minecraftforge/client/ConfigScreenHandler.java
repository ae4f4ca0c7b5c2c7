// Stand-in for Forge's ConfigScreenHandler: holds the factory a mod registers for its config screen; does plain work.
package net.minecraftforge.client;

import java.util.function.BiFunction;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class ConfigScreenHandler {
    /** screenFunction builds the config screen from the client and the screen to go back to. */
    public record ConfigScreenFactory(BiFunction<Minecraft, Screen, Screen> screenFunction) {
    }
}
