/*
 * Draws the blood slash entity as a translucent textured arc and registers itself as its renderer
 * through the mod-bus event. Each frame the entity's visual age sets how much of the arc is
 * revealed; the pose is rotated by the entity's m_146908_ and a roll chosen by isSecond, then a
 * grid of quads is emitted over columns along the arc and radial bands from BANDS, followed by
 * small drifting flecks. BloodSlashShape supplies the angle, radius, opacity and reveal curves
 * that point samples.
 */
package dev.gartero.eldenblade.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import dev.gartero.eldenblade.BloodSlashEntity;
import dev.gartero.eldenblade.BloodSlashShape;
import dev.gartero.eldenblade.EldenBlade;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "eldenblade", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class BloodSlashRenderer extends EntityRenderer<BloodSlashEntity> {
    private static final ResourceLocation TEXTURE = EldenBlade.id("textures/entity/blood_sweep.png");
    /**
     * Radial breakpoints in v: band k spans BANDS[k] to BANDS[k+1], so RADIAL_BANDS must not
     * exceed 3.
     */
    private static final float[] BANDS = {0.0f, 0.18f, 0.60f, 1.0f};

    /**
     * Extends RenderType so its inherited shard fields and m_173215_ can be reached when TYPE is
     * built.
     */
    private static final class BloodRenderType extends RenderType {
        private BloodRenderType() {
            super("blood_slash", DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 256, false, true, () -> {}, () -> {});
        }

        private static final RenderType TYPE = RenderType.m_173215_("eldenblade_blood_slash",
            DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 1024, false, true,
            RenderType.CompositeState.m_110628_()
                .m_173292_(f_234323_)
                .m_173290_(new RenderStateShard.TextureStateShard(TEXTURE, false, false))
                .m_110685_(f_110139_)
                .m_110661_(f_110110_)
                .m_110671_(f_110153_)
                .m_110677_(f_110154_)
                .m_110687_(f_110114_)
                .m_110691_(false));
    }

    public BloodSlashRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.0f;
    }

    @SubscribeEvent
    public static void register(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(EldenBlade.BLOOD_SLASH.get(), BloodSlashRenderer::new);
    }

    @Override
    public ResourceLocation m_5478_(BloodSlashEntity entity) { return TEXTURE; }

    @Override
    public void m_7392_(BloodSlashEntity entity, float yaw, float partialTick, PoseStack poses,
                        MultiBufferSource buffers, int light) {
        float age = entity.visualAge(partialTick);
        // Returning before the push keeps the pose stack balanced.
        if (age >= BloodSlashEntity.LIFETIME) return;
        float reveal = BloodSlashShape.reveal(age);
        poses.m_85836_();
        poses.m_252781_(Axis.f_252436_.m_252977_(-entity.m_146908_()));
        poses.m_252781_(Axis.f_252403_.m_252977_(BloodSlashShape.roll(entity.isSecond())));
        VertexConsumer vertices = buffers.m_6299_(BloodRenderType.TYPE);

        // Columns past reveal are skipped and the last drawn column is cut at reveal: with 10
        // columns and reveal 0.35, columns 0 to 3 draw and column 3 spans u 0.3 to 0.35.
        int columns = BloodSlashShape.SEGMENTS;
        for (int i = 0; i < columns; i++) {
            float u0 = i / (float) columns;
            if (u0 >= reveal) break;
            float u1 = Math.min((i + 1) / (float) columns, reveal);
            for (int band = 0; band < BloodSlashShape.RADIAL_BANDS; band++) {
                // Corners go (u0, low v), (u0, high v), (u1, high v), (u1, low v), so QUADS mode
                // receives each cell's four corners in sequence around its edge.
                point(vertices, poses.m_85850_(), u0, BANDS[band], entity.isSecond(), age);
                point(vertices, poses.m_85850_(), u0, BANDS[band + 1], entity.isSecond(), age);
                point(vertices, poses.m_85850_(), u1, BANDS[band + 1], entity.isSecond(), age);
                point(vertices, poses.m_85850_(), u1, BANDS[band], entity.isSecond(), age);
            }
        }

        for (int i = 0; i < BloodSlashShape.FLECKS; i++) {
            // Fleck i sits at u = 0.06 + 0.12i, so i = 3 gives 0.42, and appears once age passes u
            // * SWEEP_TICKS + 1, after the sweep has reached it.
            float u = 0.06f + i * 0.12f;
            float drift = age - u * BloodSlashShape.SWEEP_TICKS - 1.0f;
            if (drift <= 0.0f || u >= reveal) continue;
            float angle = BloodSlashShape.angle(u, entity.isSecond());
            // Radius grows 0.075 per unit of drift from 4.9, y spreads up for even and down for
            // odd flecks, and alpha falls from 125 by smooth(drift / 8).
            float radius = 4.9f + 0.075f * drift;
            float length = 0.08f + 0.035f * (i % 3);
            float width = 0.035f + 0.012f * (i % 2);
            float y = (i % 2 == 0 ? 1.0f : -1.0f) * 0.035f * drift;
            int alpha = (int) (125.0f * (1.0f - BloodSlashShape.smooth(drift / 8.0f)));
            // length / radius turns arc length into an angle, e.g. length 0.115 at radius 5 gives
            // ±0.023 rad, while width is added radially.
            fleck(vertices, poses.m_85850_(), angle - length / radius, radius - width, y, 0f, 0f, alpha);
            fleck(vertices, poses.m_85850_(), angle - length / radius, radius + width, y + 0.025f, 0f, 1f, alpha);
            fleck(vertices, poses.m_85850_(), angle + length / radius, radius + width, y + 0.025f, 1f, 1f, alpha);
            fleck(vertices, poses.m_85850_(), angle + length / radius, radius - width, y, 1f, 0f, alpha);
        }
        poses.m_85849_();
    }

    private static void point(VertexConsumer out, PoseStack.Pose pose, float u, float v, boolean second, float age) {
        float angle = BloodSlashShape.angle(u, second);
        float radius = BloodSlashShape.radius(v, age);
        float x = (float) Math.sin(angle) * radius;
        float z = (float) Math.cos(angle) * radius;
        // Curl lifts the arc most at u = 0.5 and v = 0, falling to zero at both ends of the arc
        // and at v = 1; burst ripples with u and grows with v.
        float curl = 0.28f * (float) Math.sin(Math.PI * u) * (1f - v) * (1f - v);
        float burst = 0.055f * (float) Math.sin(u * 12f) * v;
        int alpha = (int) (220f * BloodSlashShape.opacity(u, v, age));
        vertex(out, pose, x, curl + burst, z, u, v, alpha);
    }

    private static void fleck(VertexConsumer out, PoseStack.Pose pose, float angle, float radius, float y,
                              float u, float v, int alpha) {
        vertex(out, pose, (float) Math.sin(angle) * radius, y, (float) Math.cos(angle) * radius, u, v, alpha);
    }

    /**
     * Only position, alpha and u, v vary; the 255 channel values, overlay, light value and (0,1,0)
     * triple are the same for every vertex.
     */
    private static void vertex(VertexConsumer out, PoseStack.Pose pose, float x, float y, float z,
                               float u, float v, int alpha) {
        out.m_252986_(pose.m_252922_(), x, y, z).m_6122_(255, 255, 255, alpha).m_7421_(u, v)
            .m_86008_(OverlayTexture.f_118083_).m_85969_(15_728_880).m_252939_(pose.m_252943_(), 0f, 1f, 0f).m_5752_();
    }
}
