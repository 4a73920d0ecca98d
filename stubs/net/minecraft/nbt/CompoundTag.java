// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    public final Map<String, Object> values = new LinkedHashMap<>();

    /**
     * Other type ids match any present value; Minecraft requires that exact type.
     */
    public boolean m_128425_(String key, int type) {
        Object value = values.get(key);
        return type == 99 ? value instanceof Number : value != null;
    }

    public double m_128459_(String key) { return values.get(key) instanceof Number n ? n.doubleValue() : 0.0; }

    public void m_128347_(String key, double value) { values.put(key, value); }

    public boolean m_128471_(String key) { return Boolean.TRUE.equals(values.get(key)); }

    public void m_128379_(String key, boolean value) { values.put(key, value); }

    public long m_128454_(String key) { return values.get(key) instanceof Number n ? n.longValue() : 0L; }

    public void m_128356_(String key, long value) { values.put(key, value); }

    public void m_128473_(String key) { values.remove(key); }

    public void put(String key, Object value) { values.put(key, value); }

    public Object get(String key) { return values.get(key); }

    /**
     * Stores a missing tag; Minecraft's returns a new one unstored.
     */
    public CompoundTag getCompound(String key) {
        return (CompoundTag) values.computeIfAbsent(key, ignored -> new CompoundTag());
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof CompoundTag tag ? tag.copy() : value));
        return copy;
    }
}
