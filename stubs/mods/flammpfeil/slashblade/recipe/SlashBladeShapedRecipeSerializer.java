// Stand-in for SlashBlade's SlashBladeShapedRecipeSerializer.
package mods.flammpfeil.slashblade.recipe;

import java.util.function.BiFunction;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;

public class SlashBladeShapedRecipeSerializer implements RecipeSerializer<SlashBladeShapedRecipe> {
    private final RecipeSerializer<ShapedRecipe> shaped;
    private final BiFunction<ShapedRecipe, ResourceLocation, ? extends SlashBladeShapedRecipe> factory;

    public SlashBladeShapedRecipeSerializer(RecipeSerializer<ShapedRecipe> shaped,
                                            BiFunction<ShapedRecipe, ResourceLocation, ? extends SlashBladeShapedRecipe> factory) {
        this.shaped = shaped;
        this.factory = factory;
    }

    /**
     * Only JSON reading here; SlashBlade's serializer also reads and writes network buffers.
     */
    @Override public SlashBladeShapedRecipe fromJson(ResourceLocation id, JsonObject json) {
        return factory.apply(shaped.fromJson(id, json), new ResourceLocation(json.get("blade").getAsString()));
    }
}
