// Stand-in for Forge's ForgeConfigSpec.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    public boolean isLoaded() { return config != null; }

    public void save() { config.save(); }

    // Missing, mistyped or out-of-range values go back to their default; the file is saved only then.
    public void load(CommentedFileConfig file) {
        file.load();
        boolean corrected = false;
        for (ConfigValue<?> value : values) {
            if (value.read(file.get(value.path)) == null) {
                file.set(value.path, value.def);
                corrected = true;
            }
            file.setComment(value.path, value.comment);
        }
        if (corrected) file.save();
        config = file;
    }

    public void unload() {
        config.close();
        config = null;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder push(String name) { path.add(name); return this; }

        public Builder pop() { path.remove(path.size() - 1); return this; }

        /**
         * The comment stays set for every later value until replaced, where Forge's builder clears
         * it after each define.
         */
        public Builder comment(String comment) { this.comment = comment; return this; }

        public DoubleValue defineInRange(String key, double def, double min, double max) { return define(new DoubleValue(), key, def, min, max); }

        public IntValue defineInRange(String key, int def, int min, int max) { return define(new IntValue(), key, def, min, max); }

        private <T extends Number, V extends ConfigValue<T>> V define(V value, String key, T def, double min, double max) {
            value.path = new ArrayList<>(path);
            value.path.add(key);
            value.comment = comment;
            value.def = def;
            value.min = min;
            value.max = max;
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(values);
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T extends Number> {
        List<String> path;
        String comment;
        T def;
        double min;
        double max;
        ForgeConfigSpec spec;

        @SuppressWarnings("unchecked")
        private T read(Object stored) {
            if (!(stored instanceof Number n) || def instanceof Integer && stored instanceof Double || n.doubleValue() < min || n.doubleValue() > max) return null;
            return (T) (def instanceof Integer ? (Number) n.intValue() : (Number) n.doubleValue());
        }

        /**
         * Reads the file on each call and gives null for an invalid stored value, where Forge
         * returns a cached, corrected value.
         */
        public T get() { return read(spec.config.get(path)); }

        public void set(T value) { spec.config.set(path, value); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
    }

    public static class IntValue extends ConfigValue<Integer> {
    }
}
