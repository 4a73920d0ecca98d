// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public class Item {
    private static final Map<ResourceLocation, Item> ITEMS = new HashMap<>();
    public final ResourceLocation id;

    public Item(ResourceLocation id) {
        this.id = id;
        ITEMS.put(id, this);
    }

    /**
     * An unknown id makes and registers a new Item here, where Minecraft's registry gives air.
     */
    public static Item byId(ResourceLocation id) {
        Item item = ITEMS.get(id);
        return item != null ? item : new Item(id);
    }

    public String getDescriptionId(ItemStack stack) { return "item." + id.namespace() + "." + id.path(); }

    public <T> LazyOptional<T> capability(ItemStack stack, Capability<T> capability) { return LazyOptional.empty(); }
}
