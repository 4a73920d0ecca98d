// Stand-in for the optional boss mod's Wroughtnaut.
package com.bobmowzie.mowziesmobs.server.entity.wroughtnaut;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class EntityWroughtnaut extends Mob {
    public boolean active;

    public EntityWroughtnaut(EntityType<?> type, Level level) { super(type, level); }

    public void setActive(boolean active) { this.active = active; }
}
