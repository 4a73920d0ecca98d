/*
 * Visual-only entity for one slash. BloodCombat spawns it after calling start, which stores in
 * synced data whether it is the second slash and the level time it began; rendering reads isSecond
 * and visualAge. Each tick it discards itself once its age reaches LIFETIME. Both synced values
 * are saved to and read from NBT under "Second" and "Start", so a reloaded slash keeps its age
 * basis.
 */
package dev.gartero.eldenblade;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkHooks;

/** Short-lived visual entity for the blood slash. */
public final class BloodSlashEntity extends Entity {
    public static final int LIFETIME = 12;
    private static final EntityDataAccessor<Boolean> SECOND =
            SynchedEntityData.m_135353_(BloodSlashEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Long> START =
            SynchedEntityData.m_135353_(BloodSlashEntity.class, EntityDataSerializers.f_244073_);

    public BloodSlashEntity(EntityType<? extends BloodSlashEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        m_20242_(true);
    }

    @Override protected void m_8097_() { f_19804_.m_135372_(SECOND, false); f_19804_.m_135372_(START, 0L); }
    public void start(boolean second) { f_19804_.m_135381_(SECOND, second); f_19804_.m_135381_(START, m_9236_().m_46467_()); }
    public boolean isSecond() { return f_19804_.m_135370_(SECOND); }
    /**
     * Age is the level time minus START plus the partial tick, floored at 0; e.g. start 1000, time
     * 1004, partial 0.5 gives 4.5. Without start, START stays 0, so age equals the level time.
     */
    public float visualAge(float partialTick) {
        return Math.max(0.0F, m_9236_().m_46467_() - f_19804_.m_135370_(START) + partialTick);
    }

    @Override public void m_8119_() {
        super.m_8119_();
        if (visualAge(0.0F) >= LIFETIME) m_146870_();
    }
    @Override public boolean m_6087_() { return false; }
    @Override public boolean m_6094_() { return false; }
    @Override public boolean m_6097_() { return false; }
    /**
     * Rendered within 64 blocks.
     */
    @Override public boolean m_6783_(double distanceSquared) { return distanceSquared < 64.0 * 64.0; }
    /**
     * Returns the box from m_20191_ grown by 5 on every side, far wider than the entity's 0.1
     * size.
     */
    @Override public AABB m_6921_() { return m_20191_().m_82400_(5.0); }

    @Override protected void m_7378_(CompoundTag tag) {
        // Values are written straight into synced data, the same fields start fills.
        f_19804_.m_135381_(SECOND, tag.m_128471_("Second"));
        f_19804_.m_135381_(START, tag.m_128454_("Start"));
    }
    @Override protected void m_7380_(CompoundTag tag) {
        tag.m_128379_("Second", isSecond()); tag.m_128356_("Start", f_19804_.m_135370_(START));
    }
    @Override public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }
}
