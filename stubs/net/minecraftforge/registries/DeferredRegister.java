// Stand-in for Forge's DeferredRegister.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public final class DeferredRegister<T> {
    private static final List<DeferredRegister<?>> REGISTERED = new ArrayList<>();
    private final ResourceKey<? extends Registry<T>> key;
    private final String modid;
    private final Map<RegistryObject<?>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> key, String modid) {
        this.key = key;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) { return create(registry.getRegistryKey(), modid); }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) { return new DeferredRegister<>(key, modid); }

    /**
     * Duplicate names are not rejected here, unlike Forge, which throws.
     */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modid, name));
        entries.put(object, supplier);
        return object;
    }

    /**
     * The bus is ignored; entries are filled only when registerAll is called, not on Forge's
     * registry event.
     */
    public void register(IEventBus bus) { REGISTERED.add(this); }

    @SuppressWarnings("unchecked")
    public static void registerAll() {
        for (DeferredRegister<?> register : REGISTERED) {
            register.entries.forEach((object, supplier) -> {
                Object value = supplier.get();
                ((Registry<Object>) Registry.root(register.key)).values.put(object.getId(), value);
                ((RegistryObject<Object>) object).value = value;
            });
        }
    }
}
