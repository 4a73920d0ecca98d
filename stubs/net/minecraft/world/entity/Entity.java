// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    public int f_19802_;
    public int f_19797_;
    public boolean f_19794_;
    public String customName;
    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final RandomSource random = new RandomSource();
    private Vec3 position = new Vec3(0, 0, 0);
    private float yRot;
    private boolean removed;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    public abstract Packet<ClientGamePacketListener> m_5654_();

    public UUID m_20148_() { return uuid; }

    public float m_146908_() { return yRot; }

    public Vec3 m_20182_() { return position; }

    public Level m_9236_() { return level; }

    public boolean m_6084_() { return !removed; }

    public boolean m_213877_() { return removed; }

    public AABB m_20191_() {
        double half = type.width / 2;
        return new AABB(position.f_82479_ - half, position.f_82480_, position.f_82481_ - half,
                position.f_82479_ + half, position.f_82480_ + type.height, position.f_82481_ + half);
    }

    public boolean m_7307_(Entity other) { return false; }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        position = new Vec3(x, y, z);
        this.yRot = yRot;
    }

    public EntityType<?> m_6095_() { return type; }

    public Component m_7755_() { return Component.m_237113_(customName != null ? customName : type.toString()); }

    /**
     * Ignores its argument in this stub; Minecraft keeps the no-gravity flag in the entity's
     * synced data.
     */
    public void m_20242_(boolean noGravity) {}

    public SynchedEntityData m_20088_() { return f_19804_; }

    /**
     * Only counts ticks in this stub; Minecraft's tick also moves and updates the entity.
     */
    public void m_8119_() { f_19797_++; }

    public void m_146870_() { removed = true; }

    public boolean m_6087_() { return true; }

    public boolean m_6094_() { return true; }

    public boolean m_6097_() { return true; }

    public boolean m_6783_(double distanceSquared) { return true; }

    public AABB m_6921_() { return m_20191_(); }

    public RandomSource m_217043_() { return random; }
}
