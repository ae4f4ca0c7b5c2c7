// Stand-in for Brigadier's StringArgumentType: a single unquoted word argument; does plain work.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.List;

public class StringArgumentType implements ArgumentType<String> {
    public static StringArgumentType word() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public int tokenCount() {
        return 1;
    }

    @Override
    public String parse(List<String> tokens) throws CommandSyntaxException {
        String word = tokens.get(0);
        // The whole token is rejected on a bad character, while Brigadier's word() stops reading
        // at that character instead.
        for (char c : word.toCharArray()) {
            boolean allowed = c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z'
                    || c == '_' || c == '-' || c == '.' || c == '+';
            if (!allowed) {
                throw new CommandSyntaxException("Invalid character '" + c + "' in word: " + word);
            }
        }
        return word;
    }
}
