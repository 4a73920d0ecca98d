// Stand-in for SlashBlade's ComboStateRegistry.
package mods.flammpfeil.slashblade.registry;

import mods.flammpfeil.slashblade.registry.combo.ComboState;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ComboStateRegistry {
    public static final DeferredRegister<ComboState> COMBO_STATE = DeferredRegister.create(ComboState.REGISTRY_KEY, "slashblade");
    public static final RegistryObject<ComboState> STANDBY = COMBO_STATE.register("standby",
            () -> ComboState.Builder.newInstance().startAndEnd(0, 1).next(entity -> ComboStateRegistry.STANDBY.getId()).build());
    public static final RegistryObject<ComboState> SAKURA_END_LEFT = COMBO_STATE.register("sakura_end_left",
            () -> ComboState.Builder.newInstance().startAndEnd(1800, 1845).build());
    public static final RegistryObject<ComboState> SAKURA_END_RIGHT = COMBO_STATE.register("sakura_end_right",
            () -> ComboState.Builder.newInstance().startAndEnd(1845, 1890).build());
}
