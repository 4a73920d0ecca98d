/*
 * Runs a two-strike blood slash for a server player. start snapshots the player into a Cast,
 * queues it and resolves the first strike at once; the server tick handler resolves the second
 * strike when the level time reaches secondTick, then drops the cast. A cast whose player dies, is
 * removed or changes level is dropped without its second strike. Strikes and blade hit events both
 * feed proc, a chance-based bonus with a per-player cooldown, and stopped clears all static state.
 */
package dev.gartero.eldenblade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import mods.flammpfeil.slashblade.event.SlashBladeEvent;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class BloodCombat {
    public static final int SECOND_STRIKE_DELAY = 5; // 250 ms at the default 50 ms tick rate.
    public static final double SA_ATTACK_MULTIPLIER = 2.5;
    public static final double SLASH_FORWARD_OFFSET = 0.8;

    private static final List<Cast> PENDING = new ArrayList<>();
    /**
     * Per player, the level time before which proc will not fire again; a missing entry reads as
     * Long.MIN_VALUE, so a player's first proc is never blocked by cooldown.
     */
    private static final Map<UUID, Long> COOLDOWN = new HashMap<>();
    /**
     * Players with a pending cast; add returning false makes start ignore a new cast until the
     * current one ends.
     */
    private static final Set<UUID> ACTIVE = new HashSet<>();
    /**
     * True only while strike is damaging targets, so onBladeHit ignores blade hits arriving
     * meanwhile and proc runs only through strike's own call.
     */
    private static boolean resolving;

    private BloodCombat() {}

    public static void start(LivingEntity living) {
        if (!(living instanceof ServerPlayer player) || !ACTIVE.add(player.m_20148_())) {
            return;
        }
        Vec3 forward = Vec3.m_82498_(0.0F, player.m_146908_());
        // Origin is one block above the player. Attack and the SA percent are read once here, so
        // both strikes use the same values; e.g. level time 1000 gives secondTick 1005.
        Cast cast = new Cast(player, player.m_284548_(),
                player.m_20182_().m_82520_(0.0, 1.0, 0.0), forward,
                player.m_284548_().m_46467_() + SECOND_STRIKE_DELAY,
                player.m_21133_(Attributes.f_22281_), BladeConfig.saPercent(),
                new HashMap<>());
        PENDING.add(cast);
        strike(cast, false);
    }

    @SubscribeEvent
    public static void tick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Iterator<Cast> iterator = PENDING.iterator();
        while (iterator.hasNext()) {
            Cast cast = iterator.next();
            // The cast is discarded without a second strike, and the player leaves ACTIVE so they
            // can cast again.
            if (!cast.player.m_6084_() || cast.player.m_213877_() || cast.player.m_9236_() != cast.level) {
                ACTIVE.remove(cast.player.m_20148_());
                iterator.remove();
                continue;
            }
            if (cast.level.m_46467_() < cast.secondTick) {
                continue;
            }
            strike(cast, true);
            ACTIVE.remove(cast.player.m_20148_());
            iterator.remove();
        }
    }

    private static void strike(Cast cast, boolean second) {
        // The hit centre sits 3.5 ahead of the origin; right is forward turned a quarter turn in
        // the horizontal plane, e.g. forward (0,0,1) gives right (1,0,0).
        Vec3 center = cast.origin.m_82549_(cast.forward.m_82490_(3.5));
        Vec3 right = new Vec3(cast.forward.f_82481_, 0.0, -cast.forward.f_82479_);
        Set<UUID> seen = new HashSet<>();
        resolving = true;
        try {
            // The box query is a coarse filter of ±5, ±3.5, ±5 around the centre; intersects then
            // decides each candidate.
            for (Entity candidate : cast.level.m_45933_(cast.player,
                    new AABB(center, center).m_82377_(5.0, 3.5, 5.0))) {
                if (!intersects(candidate.m_20191_(), center, cast.forward, right)) continue;
                // Part entities count as their parent, and seen stops a multi-part entity from
                // being hit twice in one strike.
                Entity root = candidate instanceof PartEntity<?> part ? part.getParent() : candidate;
                if (!(root instanceof LivingEntity target) || target == cast.player || !target.m_6084_()
                        || target.m_7307_(cast.player) || !seen.add(target.m_20148_())) continue;
                if (target instanceof Player otherPlayer && (otherPlayer.m_7500_()
                        || otherPlayer.m_5833_() || !cast.player.m_7099_(otherPlayer))) continue;
                // Both slashes cannot be lost to identical invincibility frames.
                float maxHealth = cast.maxHealth.computeIfAbsent(target.m_20148_(), ignored -> target.m_21233_());
                int previousInvulnerability = target.f_19802_;
                target.f_19802_ = 0;
                try {
                    // Damage is attack times SA_ATTACK_MULTIPLIER, e.g. 8 attack deals 20.
                    target.m_6469_(cast.level.m_269111_().m_269075_(cast.player),
                            (float) (cast.attack * SA_ATTACK_MULTIPLIER));
                } finally {
                    // Restored in finally so the target keeps its own invulnerability value even
                    // if the hurt call throws.
                    target.f_19802_ = previousInvulnerability;
                }
                BloodDamage.apply(cast.player, target, (float) (maxHealth * cast.saPercent / 100.0));
                proc(cast.player, target);
            }
        } finally {
            resolving = false;
        }

        BloodSlashEntity slash = new BloodSlashEntity(EldenBlade.BLOOD_SLASH.get(), cast.level);
        // The visual sits SLASH_FORWARD_OFFSET ahead and 0.25 higher; its yaw is atan2(-x, z) in
        // degrees, so forward (0,0,1) gives 0 and (-1,0,0) gives 90.
        Vec3 visualOrigin = cast.origin.m_82549_(cast.forward.m_82490_(SLASH_FORWARD_OFFSET));
        slash.m_7678_(visualOrigin.f_82479_, visualOrigin.f_82480_ + 0.25, visualOrigin.f_82481_,
                (float) Math.toDegrees(Math.atan2(-cast.forward.f_82479_, cast.forward.f_82481_)), 0.0F);
        slash.start(second);
        cast.level.m_7967_(slash);
        cast.level.m_6263_(null, center.f_82479_, center.f_82480_, center.f_82481_,
                second ? EldenBlade.BLOOD_SLASH_SECOND.get() : EldenBlade.BLOOD_SLASH_FIRST.get(),
                SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    static boolean intersects(AABB box, Vec3 center, Vec3 forward, Vec3 right) {
        Vec3 delta = box.m_82399_().m_82546_(center);
        return HitVolume.intersects(delta.f_82479_, delta.f_82480_, delta.f_82481_,
                box.m_82362_() / 2.0, box.m_82376_() / 2.0, box.m_82385_() / 2.0,
                forward.f_82479_, forward.f_82481_);
    }

    @SubscribeEvent
    public static void onBladeHit(SlashBladeEvent.HitEvent event) {
        // Ignores hits during a strike, from non-server users, or by blades without the blood
        // blessing effect.
        if (resolving || !(event.getUser() instanceof ServerPlayer player)
                || !event.getSlashBladeState().hasSpecialEffect(EldenBlade.BLOOD_BLESSING.getId())) {
            return;
        }
        proc(player, event.getTarget());
    }

    /**
     * Checks run in order: living target, blood blessing on the blade state of m_21205_'s item,
     * cooldown, then a chance roll; a failed roll starts no cooldown.
     */
    private static void proc(ServerPlayer player, LivingEntity target) {
        if (!target.m_6084_()) return;
        boolean enabled = player.m_21205_().getCapability(ItemSlashBlade.BLADESTATE)
                .map(state -> state.hasSpecialEffect(EldenBlade.BLOOD_BLESSING.getId())).orElse(false);
        if (!enabled) return;
        long time = player.m_284548_().m_46467_();
        if (time < COOLDOWN.getOrDefault(player.m_20148_(), Long.MIN_VALUE)) return;
        if (player.m_217043_().m_188501_() >= BladeConfig.seChance() / 100.0) return;
        // Cooldown counts from now: time 2000 with cooldown 40 blocks procs until 2040.
        COOLDOWN.put(player.m_20148_(), time + BladeConfig.cooldown());
        BloodDamage.apply(player, target, (float) (target.m_21233_() * BladeConfig.sePercent() / 100.0));
    }

    @SubscribeEvent
    public static void stopped(ServerStoppedEvent event) {
        PENDING.clear();
        COOLDOWN.clear();
        ACTIVE.clear();
        resolving = false;
    }

    private record Cast(ServerPlayer player, ServerLevel level, Vec3 origin, Vec3 forward,
                        long secondTick, double attack, double saPercent,
                        Map<UUID, Float> maxHealth) {}
}
