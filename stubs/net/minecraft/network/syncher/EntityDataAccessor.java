// Stand-in for Minecraft's EntityDataAccessor.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
    public int m_135015_() { return id; }

    public EntityDataSerializer<T> m_135016_() { return serializer; }
}
