/*
 * Tests the mod's rules directly: the hit volume through BloodCombat.intersects, the sweep and
 * fade of BloodSlashShape, the permission level on BladeCommands, and the clamp in HealthStorage.
 * The health check calls debits by name through TransformingClassLoader.run and compares the float
 * array it returns.
 */
package dev.gartero.eldenblade;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.loading.TransformingClassLoader;

import org.junit.jupiter.api.Test;

public class RulesTest {
    /**
     * Puts a 0.6-wide, 1.95-tall box centred on (x, z) at ground level and a hit centre 3.5 blocks
     * along the yaw's forward vector from height 1. The side axis is forward's f_82481_ and
     * negated f_82479_, a quarter turn in the horizontal plane.
     */
    static boolean hits(double x, double z, float yaw) {
        Vec3 forward = Vec3.m_82498_(0.0F, yaw);
        Vec3 center = new Vec3(0, 1, 0).m_82549_(forward.m_82490_(3.5));
        return BloodCombat.intersects(new AABB(x - 0.3, 0, z - 0.3, x + 0.3, 1.95, z + 0.3), center, forward,
                new Vec3(forward.f_82481_, 0, -forward.f_82479_));
    }

    @Test
    void hitVolumeReachesOnlyAhead() {
        // At yaw 0 a target 3 ahead is hit, but not one 3 behind or 8 ahead. The diagonal point
        // (-4.2, 4.2) is hit only at yaw 45, and (3.5, 3.5) on the other diagonal still misses.
        assertTrue(hits(0, 3, 0));
        assertFalse(hits(0, -3, 0));
        assertFalse(hits(0, 8, 0));
        assertTrue(hits(-4.2, 4.2, 45));
        assertFalse(hits(-4.2, 4.2, 0));
        assertFalse(hits(3.5, 3.5, 45));
    }

    @Test
    void slashShapeRevealsAndFadesAtItsEnds() {
        assertEquals(0.0F, BloodSlashShape.reveal(0.0F));
        assertEquals(1.0F, BloodSlashShape.reveal(BloodSlashShape.SWEEP_TICKS));
        assertEquals(0.0F, BloodSlashShape.opacity(0.0F, 0.0F, 1.0F));
        assertEquals(0.0F, BloodSlashShape.opacity(1.0F, 0.0F, 5.0F), 1e-3);
        assertEquals(0.0F, BloodSlashShape.opacity(0.5F, 1.0F, 2.0F));
        assertTrue(BloodSlashShape.opacity(0.5F, 0.0F, 2.0F) > 0.9F);
    }

    @Test
    void commandsNeedPermissionLevelTwo() throws Exception {
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        BladeCommands.register(new RegisterCommandsEvent(dispatcher));
        ServerPlayer player = new ServerPlayer(new ServerLevel(System.out, new RegistryAccess(), entity -> {}));
        // Level 1 fails at the root, because a node whose requirement fails is never tried, so the
        // error is the unknown-command one.
        assertEquals(1, dispatcher.execute("eldenblade config", new CommandSourceStack(player, 2, System.out)));
        assertTrue(assertThrows(Exception.class, () -> dispatcher.execute("eldenblade config", new CommandSourceStack(player, 1, System.out)))
                .getMessage().startsWith("Unknown or incomplete command"));
    }

    // Runs in the server's class loader, where the mixin applies.
    public static float[] debits() {
        ServerLevel level = new ServerLevel(System.out, new RegistryAccess(), entity -> {});
        EntityType<Mob> type = EntityType.Builder.<Mob>m_20704_(Mob::new, MobCategory.MONSTER).m_20712_("test:mob");
        Mob mob = type.create(level);
        Mob fixedHealth = new Mob(type, level) {
            @Override public float m_21223_() { return 7.0F; }
        };
        // Expected [20, 0, 0, 0]: the fresh mob gives up only 20 of a 50 debit and ends at 0,
        // while the mob whose m_21223_ always reports 7 is not debited and is reported
        // unsupported.
        return new float[] {HealthStorage.debit(mob, 50.0F), mob.m_21223_(), HealthStorage.debit(fixedHealth, 5.0F),
                HealthStorage.inspect(fixedHealth).supported() ? 1 : 0};
    }

    @Test
    void healthStorageClampsAtZeroAndRefusesUnsyncedHealth() throws Exception {
        assertArrayEquals(new float[] {20.0F, 0.0F, 0.0F, 0.0F}, (float[]) TransformingClassLoader.run(RulesTest.class.getName(), "debits"));
    }
}
