// Stand-in for Minecraft's EntityArgument.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;

public final class EntityArgument {
    public static ArgumentType<String> m_91449_() { return token -> token; }

    /**
     * Matches only an exact name or UUID, with none of Minecraft's selector syntax.
     */
    public static Entity m_91452_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String token = context.getArgument(name, String.class);
        for (Entity entity : context.getSource().m_81375_().m_9236_().entities) {
            boolean named = entity.m_7755_().getString().equals(token) || entity.m_20148_().toString().equals(token);
            if (named && !entity.m_213877_()) return entity;
        }
        throw new CommandSyntaxException("No entity was found");
    }
}
