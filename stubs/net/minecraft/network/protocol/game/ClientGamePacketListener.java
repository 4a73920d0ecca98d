// Stand-in for Minecraft's ClientGamePacketListener.
package net.minecraft.network.protocol.game;

import net.minecraft.world.entity.Entity;

public interface ClientGamePacketListener {
    /**
     * Takes the entity, not a spawn packet as Minecraft's does.
     */
    void handleAddEntity(Entity entity);
}
