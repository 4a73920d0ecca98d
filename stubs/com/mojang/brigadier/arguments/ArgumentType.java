// Stand-in for Brigadier's ArgumentType.
package com.mojang.brigadier.arguments;

import java.util.function.Function;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /**
     * Parses a whole space-split token; Brigadier reads from a StringReader instead.
     */
    T parse(String token) throws CommandSyntaxException;

    static <T extends Comparable<T>> ArgumentType<T> number(String kind, Function<String, T> parser, T min, T max) {
        return token -> {
            T value;
            try {
                value = parser.apply(token);
            } catch (NumberFormatException e) { throw new CommandSyntaxException("Expected " + kind.toLowerCase()); }
            if (value.compareTo(min) < 0) throw new CommandSyntaxException(kind + " must not be less than " + min + ", found " + value);
            if (value.compareTo(max) > 0) throw new CommandSyntaxException(kind + " must not be more than " + max + ", found " + value);
            return value;
        };
    }
}
