/*
 * Removes up to a requested amount of health from a living target through HealthStorage.debit and
 * returns what was removed. Dead targets, a set f_46443_ flag, non-finite or non-positive
 * requests, and a zero debit all return 0; otherwise the follow-up calls use the removed amount,
 * not the request.
 */
package dev.gartero.eldenblade;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public final class BloodDamage {
    private BloodDamage() {}

    public static float apply(ServerPlayer source, LivingEntity target, float requested) {
        if (!target.m_6084_() || target.m_9236_().f_46443_ || !Float.isFinite(requested) || requested <= 0.0F) {
            return 0.0F;
        }
        // Lets the victim react to the attacker before its health is removed.
        BossCompatibility.onBloodHit(source, target);

        DamageSource damageSource = target.m_9236_().m_269111_().m_269075_(source);
        float removed = HealthStorage.debit(target, requested);
        if (removed <= 0.0F) {
            return 0.0f;
        }
        target.m_6598_(source);
        target.m_6703_(source);
        target.m_21231_().m_289194_(damageSource, removed);
        target.f_20916_ = 10;
        if (target.m_21223_() <= 0.0F) target.m_6667_(damageSource);
        return removed;
    }
}
