// Stand-in for SlashBlade's SpecialEffect.
package mods.flammpfeil.slashblade.registry.specialeffects;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record SpecialEffect(int requestLevel) {
    public static final ResourceKey<Registry<SpecialEffect>> REGISTRY_KEY =
            ResourceKey.createRegistryKey(new ResourceLocation("slashblade", "special_effect"));
}
