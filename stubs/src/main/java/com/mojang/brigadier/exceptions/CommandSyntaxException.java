// Stand-in for Brigadier's CommandSyntaxException: a checked exception with a message; does plain work.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
