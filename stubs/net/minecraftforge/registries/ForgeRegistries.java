// Stand-in for Forge's ForgeRegistries.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.crafting.RecipeSerializer;

public final class ForgeRegistries {
    /**
     * Each registry here only yields a key, built anew per call; Forge's hold entries.
     */
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = () -> ResourceKey.createRegistryKey(new ResourceLocation("entity_type"));
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = () -> ResourceKey.createRegistryKey(new ResourceLocation("sound_event"));
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = () -> ResourceKey.createRegistryKey(new ResourceLocation("recipe_serializer"));
}
