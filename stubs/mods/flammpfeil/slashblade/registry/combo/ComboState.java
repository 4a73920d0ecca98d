// Stand-in for SlashBlade's ComboState.
package mods.flammpfeil.slashblade.registry.combo;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class ComboState {
    public static final ResourceKey<Registry<ComboState>> REGISTRY_KEY =
            ResourceKey.createRegistryKey(new ResourceLocation("slashblade", "combo_state"));
    /**
     * Motion, speed, priority, timeout and the next links are stored but never read here, whereas
     * SlashBlade's combo states use them to run and chain animations.
     */
    private ResourceLocation motionLoc;
    private int start;
    private int end;
    private float speed = 1.0F;
    private int priority;
    private int timeout;
    private Function<LivingEntity, ResourceLocation> next;
    private Function<LivingEntity, ResourceLocation> nextOfTimeout;
    private Consumer<LivingEntity> clickAction = entity -> {};

    public int getStartFrame() { return start; }

    public int getEndFrame() { return end; }

    public Consumer<LivingEntity> getClickAction() { return clickAction; }

    public static final class Builder {
        private final ComboState state = new ComboState();

        public static Builder newInstance() { return new Builder(); }

        public Builder motionLoc(ResourceLocation motion) { state.motionLoc = motion; return this; }

        public Builder startAndEnd(int start, int end) { state.start = start; state.end = end; return this; }

        public Builder speed(float speed) { state.speed = speed; return this; }

        public Builder priority(int priority) { state.priority = priority; return this; }

        public Builder timeout(int timeout) { state.timeout = timeout; return this; }

        public Builder next(Function<LivingEntity, ResourceLocation> next) { state.next = next; return this; }

        public Builder nextOfTimeout(Function<LivingEntity, ResourceLocation> next) { state.nextOfTimeout = next; return this; }

        public Builder clickAction(Consumer<LivingEntity> action) { state.clickAction = action; return this; }

        public ComboState build() { return state; }
    }
}
