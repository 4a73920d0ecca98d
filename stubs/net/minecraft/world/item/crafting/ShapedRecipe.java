// Stand-in for Minecraft's ShapedRecipe.
package net.minecraft.world.item.crafting;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ShapedRecipe {
    public final ResourceLocation id;
    public final List<String> pattern;
    public final Map<Character, Item> key;
    private final ItemStack result;

    public ShapedRecipe(ResourceLocation id, List<String> pattern, Map<Character, Item> key, ItemStack result) {
        this.id = id;
        this.pattern = pattern;
        this.key = key;
        this.result = result;
    }

    /**
     * Each key entry must name an item, tags are not read, and the result count is always 1, while
     * Minecraft reads tags and count.
     */
    static ShapedRecipe fromJson(ResourceLocation id, JsonObject json) {
        Map<Character, Item> key = new LinkedHashMap<>();
        json.getAsJsonObject("key").entrySet().forEach(entry -> key.put(entry.getKey().charAt(0),
                Item.byId(new ResourceLocation(entry.getValue().getAsJsonObject().get("item").getAsString()))));
        JsonObject result = json.getAsJsonObject("result");
        return new ShapedRecipe(id, json.getAsJsonArray("pattern").asList().stream().map(JsonElement::getAsString).toList(), key,
                new ItemStack(Item.byId(new ResourceLocation(result.get("item").getAsString())), 1));
    }

    public ItemStack m_8043_(RegistryAccess access) { return result.copy(); }

    public ItemStack m_5874_(CraftingContainer input, RegistryAccess access) { return m_8043_(access).copy(); }

    public RecipeSerializer<?> m_7707_() { return RecipeSerializer.f_44076_; }
}
