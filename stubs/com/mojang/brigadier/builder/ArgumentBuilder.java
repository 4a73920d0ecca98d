// Stand-in for Brigadier's ArgumentBuilder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    public final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    public Predicate<S> requirement = source -> true;
    public Command<S> command;

    public T then(ArgumentBuilder<S, ?> child) {
        // Literals go first, so they are tried before arguments.
        children.add(child instanceof LiteralArgumentBuilder ? 0 : children.size(), child);
        return (T) this;
    }

    public T executes(Command<S> command) {
        this.command = command;
        return (T) this;
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return (T) this;
    }

    /**
     * Builders parse tokens themselves here; Brigadier builds them into command nodes, which do
     * the parsing.
     */
    public abstract boolean parse(String token, Map<String, Object> arguments) throws CommandSyntaxException;
}
