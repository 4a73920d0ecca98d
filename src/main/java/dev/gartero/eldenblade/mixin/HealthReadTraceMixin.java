/*
 * Hooks every return from SynchedEntityData's get() and passes the holder, the requested accessor
 * key and the value being returned to HealthStorage.observe, without changing that value. With
 * require = 1, mixin application fails unless at least one of the two listed method signatures is
 * found.
 */
package dev.gartero.eldenblade.mixin;

import dev.gartero.eldenblade.HealthStorage;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Applied to SynchedEntityData, so at runtime this is the data holder whose get() is returning.
 */
@Mixin(SynchedEntityData.class)
public abstract class HealthReadTraceMixin {

    // Targets both the named and the SRG name of get(), since remapping is off
    @Inject(
            method = {
                    "get(Lnet/minecraft/network/syncher/EntityDataAccessor;)Ljava/lang/Object;",
                    "m_135370_(Lnet/minecraft/network/syncher/EntityDataAccessor;)Ljava/lang/Object;"
            },
            at = @At("RETURN"),
            remap = false,
            require = 1)
    private <T> void eldenblade$observeRead(EntityDataAccessor<T> key, CallbackInfoReturnable<T> cir) {
        // The cast goes through Object because the mixin class is not a SynchedEntityData subtype
        // at compile time. getReturnValue only reads the result, so callers of get() still receive
        // it unchanged.
        HealthStorage.observe((SynchedEntityData) (Object) this, key, cir.getReturnValue());
    }

}
