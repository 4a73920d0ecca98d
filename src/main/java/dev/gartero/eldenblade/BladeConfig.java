/*
 * Defines the server "balance" config spec and mirrors its five values into an immutable Values
 * record held in a volatile field. The getters read that cached snapshot. setDouble and
 * setCooldown write the spec entry and swap in a new record with one field replaced. onConfigEvent
 * refreshes the snapshot from the spec on load and reload, and resets it to the built-in defaults
 * on unload.
 */
package dev.gartero.eldenblade;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class BladeConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.DoubleValue ATTACK;
    public static final ForgeConfigSpec.DoubleValue SA_PERCENT;
    public static final ForgeConfigSpec.DoubleValue SE_CHANCE;
    public static final ForgeConfigSpec.DoubleValue SE_PERCENT;
    public static final ForgeConfigSpec.IntValue SE_COOLDOWN;

    /**
     * Each update replaces the whole record with a single volatile write, so a reader never sees a
     * half-written set.
     */
    private record Values(double attack, double sa, double chance, double percent, int cooldown) {
    }
    /**
     * The initial values equal the spec defaults (24, 10, 10, 10, 2), so the getters return sane
     * numbers before the file loads.
     */
    private static volatile Values values = new Values(24.0, 10.0, 10.0, 10.0, 2);

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.push("balance");
        ATTACK = builder.comment("Default base attack for Rivers of Blood. Existing non-overridden blades follow this value.")
                .defineInRange("baseAttack", 24.0, 0.0, 1_000_000.0);
        SA_PERCENT = builder.comment("Maximum-health percent PER SA SEGMENT. 10 means 10%; two segments total 20%.")
                .defineInRange("saMaxHealthPercent", 10.0, 0.0, 100.0);
        SE_CHANCE = builder.comment("SE chance per eligible hit, in percent. 0 disables SE; 100 always procs when off cooldown.")
                .defineInRange("seChancePercent", 10.0, 0.0, 100.0);
        SE_PERCENT = builder.comment("Maximum-health percent removed by one successful SE proc.")
                .defineInRange("seMaxHealthPercent", 10.0, 0.0, 100.0);
        SE_COOLDOWN = builder.comment("SE cooldown in ticks, shared per player. 2 ticks = 0.1 seconds at 20 TPS; 0 disables cooldown.")
                .defineInRange("seCooldownTicks", 2, 0, 12_000);
        builder.pop();
        SPEC = builder.build();
    }

    private BladeConfig() {
    }

    public static double attack() { return values.attack; }
    public static double saPercent() { return values.sa; }
    public static double seChance() { return values.chance; }
    public static double sePercent() { return values.percent; }
    public static int cooldown() { return values.cooldown; }

    /**
     * Keys are matched by identity against the four static handles. For example,
     * setDouble(SA_PERCENT, 15) keeps attack at 24 and changes only sa to 15, while an unknown
     * handle is set but leaves the snapshot unchanged.
     */
    public static void setDouble(ForgeConfigSpec.DoubleValue key, double value) {
        key.set(value);
        // The volatile field is read once into v, so all unchanged fields come from the same
        // snapshot.
        Values v = values;
        values = new Values(key == ATTACK ? value : v.attack, key == SA_PERCENT ? value : v.sa,
                key == SE_CHANCE ? value : v.chance, key == SE_PERCENT ? value : v.percent, v.cooldown);
    }

    public static void setCooldown(int value) { SE_COOLDOWN.set(value); Values v = values; values = new Values(v.attack, v.sa, v.chance, v.percent, value); }

    private static void loadValues() {
        // Before the spec is loaded this does nothing and keeps the previous snapshot.
        if (SPEC.isLoaded()) values = new Values(ATTACK.get(), SA_PERCENT.get(), SE_CHANCE.get(), SE_PERCENT.get(), SE_COOLDOWN.get());
    }

    public static void onConfigEvent(ModConfigEvent event) {
        // Events for any other config spec are ignored.
        if (event.getConfig().getSpec() != SPEC) return;
        // Unloading restores the built-in defaults rather than keeping values from the departed
        // file.
        if (event instanceof ModConfigEvent.Unloading) values = new Values(24.0, 10.0, 10.0, 10.0, 2);
        else if (event instanceof ModConfigEvent.Reloading) {
            // Reloads arrive off-thread; apply them on the server thread when one is running
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            if (server != null) server.execute(BladeConfig::loadValues); else loadValues();
        } else loadValues();
    }
}
