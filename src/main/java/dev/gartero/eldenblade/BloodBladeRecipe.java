/*
 * A SlashBlade shaped recipe whose preview result has BladeBalance applied. The crafted output
 * keeps its own enchantments and takes, for each enchantment, the higher level between itself and
 * that preview result. The recipe's serializer is EldenBlade.BLOOD_RECIPE.
 */
package dev.gartero.eldenblade;

import java.util.Map;

import mods.flammpfeil.slashblade.recipe.SlashBladeShapedRecipe;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public final class BloodBladeRecipe extends SlashBladeShapedRecipe {
    public BloodBladeRecipe(ShapedRecipe recipe, ResourceLocation blade) {
        super(recipe, blade);
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access) {
        // A fresh result stack is balanced each time, so it reflects the current config attack.
        ItemStack result = super.m_8043_(access);
        BladeBalance.apply(result);
        return result;
    }

    @Override
    public ItemStack m_5874_(CraftingContainer input, RegistryAccess access) {
        ItemStack output = super.m_5874_(input, access);
        // Levels are merged with max: an output at level 2 and a result at level 3 give 3, and
        // enchantments present on only one side are kept.
        Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(output);
        EnchantmentHelper.m_44831_(m_8043_(access))
                .forEach((enchantment, level) -> enchantments.merge(enchantment, level, Math::max));
        EnchantmentHelper.m_44865_(enchantments, output);
        return output;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return EldenBlade.BLOOD_RECIPE.get();
    }
}
