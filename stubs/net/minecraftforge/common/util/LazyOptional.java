// Stand-in for Forge's LazyOptional.
package net.minecraftforge.common.util;

import java.util.function.Function;
import java.util.function.Supplier;

public final class LazyOptional<T> {
    private final T value;

    private LazyOptional(T value) { this.value = value; }

    public static <T> LazyOptional<T> of(T value) { return new LazyOptional<>(value); }

    public static <T> LazyOptional<T> empty() { return new LazyOptional<>(null); }

    /**
     * Applies the mapper at once, where Forge's map defers it until the value is read.
     */
    public <U> LazyOptional<U> map(Function<? super T, ? extends U> mapper) { return new LazyOptional<>(value == null ? null : mapper.apply(value)); }

    public T orElse(T other) { return value != null ? value : other; }

    public <X extends Throwable> T orElseThrow(Supplier<? extends X> error) throws X {
        if (value == null) throw error.get();
        return value;
    }
}
