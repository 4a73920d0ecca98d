// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command, see below for error";
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        int cursor = 0;
        // Splits on single spaces and follows the first child that accepts each token. Brigadier
        // also reads quoted and greedy arguments, and weighs every branch.
        for (String token : input.split(" ", -1)) {
            ArgumentBuilder<S, ?> next = null;
            try {
                for (ArgumentBuilder<S, ?> child : node.children) {
                    if (child.requirement.test(source) && child.parse(token, arguments)) {
                        next = child;
                        break;
                    }
                }
            } catch (CommandSyntaxException e) { throw error(e.getMessage(), input, cursor); }
            if (next == null) throw error(node == root ? UNKNOWN : "Incorrect argument for command", input, cursor);
            node = next;
            cursor += token.length() + 1;
        }
        if (node.command == null) throw error(UNKNOWN, input, input.length());
        return node.command.run(new CommandContext<>(source, arguments));
    }

    private static CommandSyntaxException error(String message, String input, int cursor) {
        return new CommandSyntaxException(message + " at position " + cursor + ": " + input + "<--[HERE]");
    }
}
