/*
 * Keeps every Rivers of Blood stack, recognised by its blade state's translation key, red-named
 * and at the right base attack. apply recolours the name to BLOOD_RED when needed. It sets the
 * base attack from BladeConfig.attack() unless the stack's tag holds a usable override, and it
 * reports whether anything changed. playerTick runs apply on the stack from m_21205_ every tick
 * and on the whole inventory every 20 ticks, then marks the inventory and menu dirty when a change
 * happened.
 */
package dev.gartero.eldenblade;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class BladeBalance {
    public static final int BLOOD_RED = 0xFF2020;
    public static final String OVERRIDE = "EldenBladeAttackOverride";

    private BladeBalance() {
    }

    /**
     * A stack with no blade state capability maps to false, so this accepts any stack.
     */
    public static boolean isBloodBlade(ItemStack stack) {
        return stack.getCapability(ItemSlashBlade.BLADESTATE)
                .map(state -> "item.eldenblade.rivers_of_blood".equals(state.getTranslationKey()))
                .orElse(false);
    }

    public static boolean apply(ItemStack stack) {
        // Non-matching stacks are left untouched, so callers can pass arbitrary inventory slots.
        if (!isBloodBlade(stack)) return false;
        boolean changed = false;
        Component name = stack.m_41786_();
        TextColor color = name.m_7383_().m_131135_();
        // The name is only rewritten when its colour differs, so an already red stack reports no
        // change and triggers no resync.
        if (color == null || color.m_131265_() != BLOOD_RED) {
            stack.m_41714_(name.m_6881_().m_130938_(style -> style.m_178520_(BLOOD_RED)));
            changed = true;
        }

        double attack = BladeConfig.attack();
        CompoundTag tag = stack.m_41783_();
        // 99 accepts any numeric tag type
        if (tag != null && tag.m_128425_(OVERRIDE, 99)) {
            double override = tag.m_128459_(OVERRIDE);
            // Overrides that are NaN, infinite, negative or above 1,000,000 are ignored. For
            // example, with config 24.0 a stored 50.0 gives 50, while -5 leaves 24.
            if (Double.isFinite(override) && override >= 0 && override <= 1_000_000) attack = override;
        }
        // The value is narrowed to float before comparing, to match the type passed to
        // setBaseAttackModifier.
        float target = (float) attack;
        // isBloodBlade has already proved the capability exists, so this throw is not expected to
        // happen.
        ISlashBladeState state = stack.getCapability(ItemSlashBlade.BLADESTATE).orElseThrow(IllegalStateException::new);
        if (state.getBaseAttackModifier() != target) {
            state.setBaseAttackModifier(target);
            changed = true;
        }
        return changed;
    }

    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent event) {
        // Skips every phase except END, and returns when the level's f_46443_ flag is set.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;
        boolean changed = apply(event.player.m_21205_());
        // The full inventory sweep uses the f_19797_ tick counter to run once per 20 ticks, while
        // the held stack is checked every tick.
        if (event.player.f_19797_ % 20 == 0) {
            Inventory inventory = event.player.m_150109_();
            for (int i = 0; i < inventory.m_6643_(); i++) changed |= apply(inventory.m_8020_(i));
        }
        // Dirty marking happens only after a real edit, which avoids syncing the inventory every
        // tick.
        if (changed) {
            event.player.m_150109_().m_6596_();
            event.player.f_36096_.m_38946_();
        }
    }
}
