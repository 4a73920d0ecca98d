// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.io.PrintStream;
import java.util.ArrayList;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel(PrintStream out, RegistryAccess registryAccess, ClientGamePacketListener client) {
        super(false, out, registryAccess, client);
    }

    /**
     * Only advances time and ticks entities, unlike Minecraft's full world tick.
     */
    public void tick() {
        gameTime++;
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.m_213877_()) entity.m_8119_();
        }
        entities.removeIf(Entity::m_213877_);
    }
}
