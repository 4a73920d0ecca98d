// Stand-in for SlashBlade's SlashBladeShapedRecipe.
package mods.flammpfeil.slashblade.recipe;

import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.slashblade.SlashBladeDefinition;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public class SlashBladeShapedRecipe extends ShapedRecipe {
    private final ResourceLocation blade;

    public SlashBladeShapedRecipe(ShapedRecipe recipe, ResourceLocation blade) {
        super(recipe.id, recipe.pattern, recipe.key, recipe.m_8043_(null));
        this.blade = blade;
    }

    @Override public ItemStack m_8043_(RegistryAccess access) {
        return access.m_175515_(SlashBladeDefinition.REGISTRY_KEY).m_7745_(blade).getBlade();
    }

    @Override public ItemStack m_5874_(CraftingContainer input, RegistryAccess access) {
        ItemStack result = super.m_5874_(input, access);
        for (ItemStack stack : input.items()) {
            if (stack.getItem() == ItemSlashBlade.ITEM) EnchantmentHelper.m_44865_(EnchantmentHelper.m_44831_(stack), result);
        }
        return result;
    }
}
