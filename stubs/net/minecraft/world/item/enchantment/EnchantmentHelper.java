// Stand-in for Minecraft's EnchantmentHelper.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
        // Enchantments are kept as a compound of id to level here, while Minecraft stores a list
        // of entries.
        if (stack.m_41783_() != null && stack.m_41783_().get("Enchantments") instanceof CompoundTag tag) {
            tag.values.forEach((id, level) -> enchantments.put(new Enchantment(id), (Integer) level));
        }
        return enchantments;
    }

    public static void m_44865_(Map<Enchantment, Integer> enchantments, ItemStack stack) {
        CompoundTag tag = new CompoundTag();
        enchantments.forEach((enchantment, level) -> tag.put(enchantment.id(), level));
        stack.m_41784_().put("Enchantments", tag);
    }
}
