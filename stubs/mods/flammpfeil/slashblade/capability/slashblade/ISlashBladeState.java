// Stand-in for SlashBlade's ISlashBladeState.
package mods.flammpfeil.slashblade.capability.slashblade;

import net.minecraft.resources.ResourceLocation;

public interface ISlashBladeState {
    String getTranslationKey();

    float getBaseAttackModifier();

    void setBaseAttackModifier(float value);

    ResourceLocation getSlashArtsKey();

    boolean hasSpecialEffect(ResourceLocation id);
}
