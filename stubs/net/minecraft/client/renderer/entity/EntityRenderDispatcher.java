// Stand-in for Minecraft's EntityRenderDispatcher.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class EntityRenderDispatcher {
    public static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();

    /**
     * Unlike Minecraft's dispatcher, which draws through real buffers, this builds a fresh
     * renderer on each call, records every finished vertex and returns a one-line summary;
     * overlay, light and normals are dropped, and the renderer's own texture stands in when no
     * render type is requested.
     */
    @SuppressWarnings("unchecked")
    public static String render(Entity entity, float partialTick) {
        EntityRenderer<Entity> renderer = ((EntityRendererProvider<Entity>) PROVIDERS.get(entity.m_6095_())).create(new EntityRendererProvider.Context());
        List<Vertex> vertices = new ArrayList<>();
        Set<ResourceLocation> textures = new LinkedHashSet<>();
        renderer.m_7392_(entity, entity.m_146908_(), partialTick, new PoseStack(), type -> {
            textures.add(type.texture);
            return new Recorder(vertices);
        }, 15728880);
        if (textures.isEmpty()) textures.add(renderer.m_5478_(entity));
        String found = textures.stream().map(id -> (EntityRenderDispatcher.class.getClassLoader()
                .getResource("assets/" + id.namespace() + "/" + id.path()) == null ? "missing texture " : "texture ") + id).collect(Collectors.joining(", "));
        return String.format(Locale.ROOT, "%s: %d vertices, %s, max alpha %d, max radius %.2f", entity.m_6095_(), vertices.size(), found,
                vertices.stream().mapToInt(vertex -> vertex.color()[3]).max().orElse(0),
                vertices.stream().mapToDouble(vertex -> vertex.position().length()).max().orElse(0));
    }

    private record Vertex(Vector3f position, int[] color, float[] uv) {}

    private static final class Recorder implements VertexConsumer {
        private final List<Vertex> vertices;
        private Vector3f position;
        private int[] color;
        private float[] uv;

        Recorder(List<Vertex> vertices) { this.vertices = vertices; }

        public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) { position = pose.transformPosition(x, y, z, new Vector3f()); return this; }

        public VertexConsumer m_6122_(int red, int green, int blue, int alpha) { color = new int[] {red, green, blue, alpha}; return this; }

        public VertexConsumer m_7421_(float u, float v) { uv = new float[] {u, v}; return this; }

        public VertexConsumer m_86008_(int overlay) { return this; }

        public VertexConsumer m_85969_(int light) { return this; }

        public VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) { return this; }

        public void m_5752_() { vertices.add(new Vertex(position, color, uv)); }
    }
}
