/*
 * Finds which synched-data entry an entity's m_21223_ value is read from, and lowers health by
 * writing that entry directly. inspect installs a per-thread ReadTrace and calls m_21223_, while
 * observe feeds each data read made meanwhile into that trace; one consistent Float read from the
 * entity's own manager yields a Snapshot with a key. debit writes through that key, re-inspects to
 * confirm the write, and queues a FollowUp that tick checks a game tick later, logging if health
 * rose.
 */
package dev.gartero.eldenblade;

import com.mojang.logging.LogUtils;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "eldenblade")
public final class HealthStorage {
    private static final ThreadLocal<ReadTrace> TRACE = new ThreadLocal<>();
    private static final Map<Class<?>, Long> WARNINGS = new WeakHashMap<>();
    /**
     * The weak reference keeps a queued check from holding a removed entity; due is the m_46467_
     * value at which tick compares, and after is the value read back by debit.
     */
    private record FollowUp(WeakReference<LivingEntity> entity, long due, float after) {}
    /**
     * Keyed by entity UUID in insertion order, so a second debit of the same entity replaces its
     * check without moving it, and the 256 cap in debit evicts the oldest entry.
     */
    private static final Map<UUID, FollowUp> FOLLOW_UP = new LinkedHashMap<>();

    private static final class ReadTrace {
        final SynchedEntityData owner;
        EntityDataAccessor<?> key;
        float value;
        boolean ambiguous;

        ReadTrace(SynchedEntityData owner) {
            this.owner = owner;
        }

        void read(SynchedEntityData manager, EntityDataAccessor<?> candidate, Object semanticValue) {
            if (!(semanticValue instanceof Float health)) return;
            // Any Float read from another manager, or through an accessor whose serializer is not
            // f_135029_, makes the snapshot unusable, since writing through that key would not
            // target this entity's float entry.
            if (manager != owner || candidate.m_135016_() != EntityDataSerializers.f_135029_) {
                ambiguous = true;
                return;
            }
            // Repeated reads of the same key and value are accepted; a later read with a different
            // key or value marks the trace ambiguous.
            if (key != null && (key != candidate || Float.compare(value, health) != 0)) ambiguous = true;
            key = candidate;
            value = health;
        }
    }

    public record Snapshot(float health, EntityDataAccessor<Float> key) {
        public boolean supported() { return key != null; }
    }

    public static void observe(SynchedEntityData manager, EntityDataAccessor<?> key, Object semanticValue) {
        ReadTrace trace = TRACE.get();
        if (trace != null) trace.read(manager, key, semanticValue);
    }

    public static Snapshot inspect(LivingEntity entity) {
        // Saved and restored in the finally block, so nested inspect calls and a throwing m_21223_
        // both leave the caller's trace in place.
        ReadTrace outer = TRACE.get();
        ReadTrace trace = new ReadTrace(entity.m_20088_());
        TRACE.set(trace);
        float health;
        try {
            health = entity.m_21223_();
        } finally {
            if (outer == null) TRACE.remove();
            else TRACE.set(outer);
        }
        // Float.compare treats -0.0 and 0.0 as different, so the recorded value must match bit for
        // bit; the unchecked cast rests on the serializer check in read.
        boolean verified = !trace.ambiguous && trace.key != null && Float.isFinite(health)
            && Float.compare(trace.value, health) == 0;
        return new Snapshot(health, verified ? (EntityDataAccessor<Float>) trace.key : null);
    }

    public static float debit(LivingEntity entity, float amount) {
        if (entity.m_9236_().f_46443_ || !Float.isFinite(amount) || amount <= 0.0f) return 0.0f;
        Snapshot before = inspect(entity);
        if (!before.supported()) {
            warn(entity, "unsupported/ambiguous getHealth storage", before.health(), before.health());
            return 0.0f;
        }

        // Example: health 20 and amount 7.5 give desired 12.5 and a return of 7.5 if 12.5 reads
        // back; amount 30 clamps desired to 0 and returns 20.
        float desired = Math.max(0.0f, before.health() - amount);
        entity.m_20088_().m_135381_(before.key(), desired);
        Snapshot after = inspect(entity);
        float actual = after.health();
        if (!after.supported() || after.key() != before.key() || Math.abs(actual - desired) > 0.01f) {
            warn(entity, "health storage write resisted or getter changed", desired, actual);
        }
        if (!Float.isFinite(actual)) return 0.0f;

        if (FOLLOW_UP.size() >= 256) FOLLOW_UP.remove(FOLLOW_UP.keySet().iterator().next());
        FOLLOW_UP.put(entity.m_20148_(), new FollowUp(new WeakReference<>(entity), entity.m_9236_().m_46467_() + 1L, actual));
        return Math.max(0.0f, before.health() - actual);
    }

    @SubscribeEvent
    public static void tick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Iterator<FollowUp> iterator = FOLLOW_UP.values().iterator();
        while (iterator.hasNext()) {
            FollowUp follow = iterator.next();
            LivingEntity entity = follow.entity().get();
            if (entity == null || entity.m_213877_()) {
                iterator.remove();
                continue;
            }
            if (entity.m_9236_().m_46467_() < follow.due()) continue;
            iterator.remove();
            float current = entity.m_21223_();
            // The 0.01 margin matches the tolerance used after the write in debit; the check only
            // logs the rise and writes nothing back.
            if (current > follow.after() + 0.01f) {
                LogUtils.getLogger().debug("EldenBlade health increased after debit: entity={}, after={}, nextTick={}; healing/phase changes may explain this; no repeat write",
                    entity.m_6095_(), follow.after(), current);
            }
        }
    }

    @SubscribeEvent
    public static void stopped(ServerStoppedEvent event) {
        FOLLOW_UP.clear();
        WARNINGS.clear();
        // Only clears the trace of the thread handling this event.
        TRACE.remove();
    }

    private static synchronized void warn(LivingEntity entity, String reason, float requested, float actual) {
        long now = System.nanoTime();
        Long last = WARNINGS.get(entity.getClass());
        // 30_000_000_000 ns is 30 seconds; comparing the difference stays correct across
        // System.nanoTime wraparound.
        if (last != null && now - last < 30_000_000_000L) return;
        WARNINGS.put(entity.getClass(), now);
        LogUtils.getLogger().warn("EldenBlade {}: entity={}, class={}, requested={}, actual={}",
            reason, entity.m_6095_(), entity.getClass().getName(), requested, actual);
    }

    private HealthStorage() {}
}
