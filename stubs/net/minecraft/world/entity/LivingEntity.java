// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.CombatTracker;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID =
            SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);
    public int f_20916_;
    public float maxHealth = 20.0F;
    private final CombatTracker combatTracker = new CombatTracker(this);
    private int deathTime;
    private boolean dead;

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        setHealth(maxHealth);
    }

    @Override protected void m_8097_() { f_19804_.m_135372_(DATA_HEALTH_ID, 1.0F); }

    @Override protected void m_7378_(CompoundTag tag) {}

    @Override protected void m_7380_(CompoundTag tag) {}

    @Override public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }

    public float m_21233_() { return maxHealth; }

    public float m_21223_() { return f_19804_.m_135370_(DATA_HEALTH_ID); }

    public void setHealth(float health) { f_19804_.m_135381_(DATA_HEALTH_ID, Math.max(0.0F, Math.min(maxHealth, health))); }

    @Override public boolean m_6084_() { return super.m_6084_() && m_21223_() > 0.0F; }

    /**
     * No armour or other reduction is applied here, and any hit during the 20 cooldown ticks is
     * refused outright.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6084_() || f_19802_ > 0) return false;
        setHealth(m_21223_() - amount);
        f_19802_ = 20;
        f_20916_ = 10;
        combatTracker.m_289194_(source, amount);
        if (m_21223_() <= 0.0F) m_6667_(source);
        return true;
    }

    public void m_6598_(Player player) {}

    public void m_6703_(LivingEntity mob) {}

    public CombatTracker m_21231_() { return combatTracker; }

    public void m_6667_(DamageSource source) {
        if (dead) return;
        dead = true;
        m_9236_().out.println(combatTracker.deathMessage());
    }

    /**
     * Ignores the attribute: gives 1 plus the held blade's base attack modifier, or 1 without one,
     * where Minecraft reads the entity's attribute map.
     */
    public double m_21133_(Attribute attribute) {
        return 1.0 + m_21205_().getCapability(ItemSlashBlade.BLADESTATE).map(state -> (double) state.getBaseAttackModifier()).orElse(0.0);
    }

    public ItemStack m_21205_() { return ItemStack.EMPTY; }

    @Override public void m_8119_() {
        super.m_8119_();
        if (f_19802_ > 0) f_19802_--;
        if (f_20916_ > 0) f_20916_--;
        if (dead && ++deathTime >= 20) m_146870_();
    }
}
