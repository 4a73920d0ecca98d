// Stand-in for Minecraft's CraftingContainer.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public record CraftingContainer(List<ItemStack> items) {
}
