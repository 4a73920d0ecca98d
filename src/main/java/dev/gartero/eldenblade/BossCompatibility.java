package dev.gartero.eldenblade;

import com.mojang.logging.LogUtils;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

final class BossCompatibility {
    private static final String WROUGHTNAUT =
            "com.bobmowzie.mowziesmobs.server.entity.wroughtnaut.EntityWroughtnaut";

    private BossCompatibility() {}

    static void onBloodHit(ServerPlayer player, LivingEntity target) {
        // An idle mob turns on the player who bled it.
        if (target instanceof Mob mob && mob.m_5448_() == null) mob.m_6710_(player);
        // Matched by class name so no compile-time dependency on the other mod is needed.
        if (!target.getClass().getName().equals(WROUGHTNAUT)) return;
        try {
            // The boss class belongs to an optional mod, so it is activated through reflection.
            target.getClass().getMethod("setActive", boolean.class).invoke(target, true);
            target.getClass().getField("active").setBoolean(target, true);
        } catch (ReflectiveOperationException exception) {
            // A failure is only logged; the blood damage still goes ahead.
            LogUtils.getLogger().warn("EldenBlade could not activate Wroughtnaut compatibility", exception);
        }
    }
}
