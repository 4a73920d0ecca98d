// Stand-in for Minecraft's RenderStateShard.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderStateShard {
    /**
     * Empty shards; Minecraft's set up and clear render state.
     */
    protected static final RenderStateShard f_234323_ = new RenderStateShard();
    protected static final RenderStateShard f_110139_ = new RenderStateShard();
    protected static final RenderStateShard f_110110_ = new RenderStateShard();
    protected static final RenderStateShard f_110153_ = new RenderStateShard();
    protected static final RenderStateShard f_110154_ = new RenderStateShard();
    protected static final RenderStateShard f_110114_ = new RenderStateShard();

    public record TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {}
}
