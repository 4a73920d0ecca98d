// Stand-in for Minecraft's RenderType.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;

public class RenderType extends RenderStateShard {
    public ResourceLocation texture;

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling,
                      boolean sortOnUpload, Runnable setup, Runnable clear) {}

    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                       boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        RenderType type = new RenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, () -> {}, () -> {});
        type.texture = state.texture;
        return type;
    }

    /**
     * Every builder method but the texture one ignores its argument, so only the texture reaches
     * the built type; Minecraft keeps every shard and runs its setup.
     */
    public static final class CompositeState {
        private ResourceLocation texture;

        public static CompositeState m_110628_() { return new CompositeState(); }

        public CompositeState m_173292_(RenderStateShard shader) { return this; }

        public CompositeState m_173290_(TextureStateShard texture) {
            this.texture = texture.texture();
            return this;
        }

        public CompositeState m_110685_(RenderStateShard transparency) { return this; }

        public CompositeState m_110661_(RenderStateShard cull) { return this; }

        public CompositeState m_110671_(RenderStateShard lightmap) { return this; }

        public CompositeState m_110677_(RenderStateShard overlay) { return this; }

        public CompositeState m_110687_(RenderStateShard writeMask) { return this; }

        public CompositeState m_110691_(boolean outline) { return this; }
    }
}
