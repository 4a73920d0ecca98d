// Stand-in for SlashBlade's SlashBladeDefinition.
package mods.flammpfeil.slashblade.registry.slashblade;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public class SlashBladeDefinition {
    public static final ResourceKey<Registry<SlashBladeDefinition>> REGISTRY_KEY =
            ResourceKey.createRegistryKey(new ResourceLocation("slashblade", "named_blades"));
    public String translationKey;
    public float baseAttack;
    public String slashArts;
    public List<String> specialEffects = List.of();
    public Map<String, Integer> enchantments = Map.of();

    public ItemStack getBlade() {
        ItemStack stack = new ItemStack(ItemSlashBlade.ITEM, 1);
        CompoundTag state = stack.m_41784_().getCompound("bladeState");
        state.put("translationKey", translationKey);
        state.put("baseAttackModifier", baseAttack);
        state.put("SlashArts", slashArts);
        state.put("SpecialEffects", specialEffects);
        Map<Enchantment, Integer> template = new LinkedHashMap<>();
        enchantments.forEach((id, level) -> template.put(new Enchantment(id), level));
        EnchantmentHelper.m_44865_(template, stack);
        return stack;
    }
}
