// Stand-in for Mixin's CallbackInfoReturnable.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfoReturnable<R> {
    private final R returnValue;

    /**
     * Name and cancellable are ignored; there is no cancel support.
     */
    public CallbackInfoReturnable(String name, boolean cancellable, R returnValue) { this.returnValue = returnValue; }

    public R getReturnValue() { return returnValue; }
}
