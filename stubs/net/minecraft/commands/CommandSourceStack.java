// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.PrintStream;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final int permissionLevel;
    private final PrintStream out;

    public CommandSourceStack(ServerPlayer player, int permissionLevel, PrintStream out) {
        this.player = player;
        this.permissionLevel = permissionLevel;
        this.out = out;
    }

    public boolean m_6761_(int level) { return permissionLevel >= level; }

    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { out.println(message.get().getString()); }

    public void m_81352_(Component message) { out.println("! " + message.getString()); }

    /**
     * Returns the player even when null, where Minecraft throws.
     */
    public ServerPlayer m_81375_() throws CommandSyntaxException { return player; }
}
