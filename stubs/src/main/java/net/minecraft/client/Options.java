// Stand-in for Minecraft's Options: keeps the option values the client reads; does plain work.
package net.minecraft.client;

public class Options {
    private final OptionInstance<Double> textBackgroundOpacity = new OptionInstance<>(0.25);

    public OptionInstance<Double> m_232104_() {
        return textBackgroundOpacity;
    }
}
