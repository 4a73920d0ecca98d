// Stand-in for SlashBlade's SlashBladeEvent.
package mods.flammpfeil.slashblade.event;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

public class SlashBladeEvent extends Event {
    private final ISlashBladeState state;

    public SlashBladeEvent(ISlashBladeState state) { this.state = state; }

    public ISlashBladeState getSlashBladeState() { return state; }

    public static class HitEvent extends SlashBladeEvent {
        private final LivingEntity target;
        private final LivingEntity user;

        public HitEvent(ISlashBladeState state, LivingEntity target, LivingEntity user) {
            super(state);
            this.target = target;
            this.user = user;
        }

        public LivingEntity getTarget() { return target; }

        public LivingEntity getUser() { return user; }
    }
}
