// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public final float width;
    public final float height;
    private final EntityFactory<T> factory;
    private final String id;

    private EntityType(EntityFactory<T> factory, float width, float height, String id) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.id = id;
    }

    public T create(Level level) { return factory.create(this, level); }

    @Override public String toString() { return id; }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static final class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /**
         * The category is ignored here, while Minecraft's builder stores it in the built type.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * This option and the four after it ignore their arguments and change nothing in this
         * stub; Minecraft's builder stores them in the type.
         */
        public Builder<T> m_20702_(int range) { return this; }

        public Builder<T> m_20717_(int interval) { return this; }

        public Builder<T> m_20716_() { return this; }

        public Builder<T> m_20698_() { return this; }

        public Builder<T> m_20719_() { return this; }

        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, width, height, id); }
    }
}
