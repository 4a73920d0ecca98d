// Stand-in for Minecraft's Inventory.
package net.minecraft.world.entity.player;

import java.util.Collections;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public int selected;
    private final ItemStack[] items = Collections.nCopies(36, ItemStack.EMPTY).toArray(new ItemStack[0]);

    public int m_6643_() { return items.length; }

    public ItemStack m_8020_(int slot) { return items[slot]; }

    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }

    public void m_6596_() {}

    /**
     * Puts the whole stack in the first empty slot; Minecraft first merges it into matching
     * stacks.
     */
    public boolean m_36054_(ItemStack stack) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].isEmpty()) {
                items[i] = stack;
                m_6596_();
                return true;
            }
        }
        return false;
    }
}
