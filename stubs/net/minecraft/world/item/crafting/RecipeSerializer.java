// Stand-in for Minecraft's RecipeSerializer.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

public interface RecipeSerializer<T> {
    RecipeSerializer<ShapedRecipe> f_44076_ = ShapedRecipe::fromJson;

    /**
     * Only JSON is read; Minecraft's serializer also reads and writes the network form.
     */
    T fromJson(ResourceLocation id, JsonObject json);
}
