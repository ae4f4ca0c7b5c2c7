// Stand-in for Brigadier's ArgumentType: parses an argument from its space-separated tokens; does plain work.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.List;

public interface ArgumentType<T> {
    // How many tokens of the command line this argument takes.
    int tokenCount();

    // Parses exactly tokenCount() tokens.
    T parse(List<String> tokens) throws CommandSyntaxException;
}
