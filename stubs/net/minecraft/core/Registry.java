// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private static final Map<ResourceKey<?>, Registry<?>> ROOT = new LinkedHashMap<>();
    public final Map<ResourceLocation, T> values = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> root(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) ROOT.computeIfAbsent(key, ignored -> new Registry<>());
    }

    public T m_7745_(ResourceLocation id) { return values.get(id); }
}
