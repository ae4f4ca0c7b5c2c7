// Stand-in for Brigadier's CommandDispatcher: registers command nodes, parses and runs command lines; does plain work.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        // Each call adds a separate root, even under a name already registered, where Brigadier
        // merges such nodes.
        roots.add(command);
    }

    // Host: the names of the registered commands.
    public List<String> rootNames() {
        List<String> names = new ArrayList<>();
        roots.forEach(root -> names.add(((LiteralArgumentBuilder<S>) root).getLiteral()));
        return names;
    }

    // Host: runs one command line (without a leading slash) as the given source.
    public int execute(String line, S source) throws CommandSyntaxException {
        // Splitting on spaces alone means quoted text never becomes one token, unlike Brigadier's
        // reader.
        List<String> tokens = Arrays.asList(line.trim().split(" +"));
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        int i = 0;
        while (i < tokens.size()) {
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException bad = null;
            // The first match in registration order wins, so an argument listed before a literal
            // can take its word; Brigadier prefers a matching literal.
            for (ArgumentBuilder<S, ?> child : children) {
                if (!child.getRequirement().test(source)) {
                    continue;
                }
                if (child instanceof LiteralArgumentBuilder<?> literal) {
                    if (literal.getLiteral().equals(tokens.get(i))) {
                        next = child;
                        i++;
                        break;
                    }
                } else if (child instanceof RequiredArgumentBuilder<?, ?> required) {
                    int count = required.getType().tokenCount();
                    if (i + count > tokens.size()) {
                        bad = new CommandSyntaxException("Incomplete argument '" + required.getName() + "' in: " + line);
                        continue;
                    }
                    try {
                        arguments.put(required.getName(), required.getType().parse(tokens.subList(i, i + count)));
                        next = child;
                        i += count;
                        break;
                    } catch (CommandSyntaxException e) {
                        bad = e;
                    }
                }
            }
            if (next == null) {
                if (bad != null) {
                    throw bad;
                }
                throw new CommandSyntaxException(node == null
                        ? "Unknown command: " + tokens.get(0)
                        : "Incorrect argument for command at '" + tokens.get(i) + "' in: " + line);
            }
            node = next;
            children = next.getArguments();
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + line);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
