// Stand-in for Minecraft's CombatTracker.
package net.minecraft.world.damagesource;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;

public class CombatTracker {
    private record Entry(DamageSource source, float damage) {}
    private final List<Entry> entries = new ArrayList<>();
    private final LivingEntity owner;

    public CombatTracker(LivingEntity owner) { this.owner = owner; }

    public void m_289194_(DamageSource source, float damage) { entries.add(new Entry(source, damage)); }

    /**
     * Builds plain text from the last hit, where Minecraft's tracker gives a translated component.
     */
    public String deathMessage() {
        Entry last = entries.get(entries.size() - 1);
        return owner.m_7755_().getString() + " was slain by " + last.source.attacker().m_7755_().getString() + " (" + last.damage + ")";
    }
}
