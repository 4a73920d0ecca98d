/*
 * Restyles the tooltip of the blood blade: the name line is recoloured, and while
 * Screen.m_96638_() is true six translated lore lines are appended.
 */
package dev.gartero.eldenblade.client;

import dev.gartero.eldenblade.BladeBalance;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "eldenblade", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BladeTooltip {
    private BladeTooltip() {}

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        if (!BladeBalance.isBloodBlade(event.getItemStack())) return;
        // Guarded because set(0, ...) would throw on an empty list; the copy from m_6881_ is
        // restyled and replaces the original line.
        if (!event.getToolTip().isEmpty()) {
            event.getToolTip().set(0, event.getToolTip().get(0).m_6881_().m_130938_(
                style -> style.m_178520_(BladeBalance.BLOOD_RED)));
        }
        if (!Screen.m_96638_()) return;
        event.getToolTip().add(Component.m_237119_());
        for (int line = 1; line <= 6; line++) {
            if (line == 3) event.getToolTip().add(Component.m_237119_());
            event.getToolTip().add(Component.m_237115_("tooltip.eldenblade.rivers_of_blood.lore." + line)
                .m_130938_(style -> style.m_178520_(BladeBalance.BLOOD_RED)));
        }
    }
}
