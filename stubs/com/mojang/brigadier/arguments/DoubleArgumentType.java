// Stand-in for Brigadier's DoubleArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class DoubleArgumentType {
    public static ArgumentType<Double> doubleArg(double min, double max) {
        return ArgumentType.number("Double", token -> Double.parseDouble(token.matches("-?[0-9.]+") ? token : ""), min, max);
    }

    public static double getDouble(CommandContext<?> context, String name) { return context.getArgument(name, Double.class); }
}
