// Stand-in for Minecraft's MutableComponent: a literal or translatable text with its arguments and colour; does plain work.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private ChatFormatting color;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    // withStyle
    public MutableComponent m_130940_(ChatFormatting format) {
        // Keeps only the last format given, unlike Minecraft, where each call adds to the style.
        this.color = format;
        return this;
    }

    public String getKey() {
        return key;
    }

    public ChatFormatting getColor() {
        return color;
    }

    @Override
    public String getString() {
        if (key == null) return text;
        String pattern = Language.get(key);
        if (pattern == null) return key;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        }
        return String.format(pattern, shown);
    }

    @Override
    public String toString() {
        return getString();
    }
}
