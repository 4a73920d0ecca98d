// Stand-in for SlashBlade's SlashArts.
package mods.flammpfeil.slashblade.slasharts;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class SlashArts {
    public static final ResourceKey<Registry<SlashArts>> REGISTRY_KEY =
            ResourceKey.createRegistryKey(new ResourceLocation("slashblade", "slash_arts"));
    private final Function<LivingEntity, ResourceLocation> comboState;

    public SlashArts(Function<LivingEntity, ResourceLocation> comboState) { this.comboState = comboState; }

    // Only the plain art is performed here.
    public SlashArts setComboStateJust(Function<LivingEntity, ResourceLocation> state) { return this; }

    /**
     * Ignored like the just variant, whereas SlashBlade keeps the super-art combo state.
     */
    public SlashArts setComboStateSuper(Function<LivingEntity, ResourceLocation> state) { return this; }

    public ResourceLocation doArts(LivingEntity user) { return comboState.apply(user); }
}
