// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class Level {
    public final boolean f_46443_;
    public final PrintStream out;
    public final List<Entity> entities = new ArrayList<>();
    public long gameTime;
    private final DamageSources damageSources = new DamageSources();
    private final RegistryAccess registryAccess;
    private final ClientGamePacketListener client;

    public Level(boolean clientSide, PrintStream out, RegistryAccess registryAccess, ClientGamePacketListener client) {
        this.f_46443_ = clientSide;
        this.out = out;
        this.registryAccess = registryAccess;
        this.client = client;
    }

    public long m_46467_() { return gameTime; }

    public List<Entity> m_45933_(Entity except, AABB box) {
        return entities.stream().filter(entity -> entity != except && !entity.m_213877_() && entity.m_20191_().intersects(box)).toList();
    }

    public DamageSources m_269111_() { return damageSources; }

    /**
     * The spawn packet is handled at once by the given client listener, where Minecraft sends it
     * over the network.
     */
    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        entity.m_5654_().handle(client);
        return true;
    }

    /**
     * Only prints a line and ignores player, source, volume and pitch; no sound is played as in
     * Minecraft.
     */
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        out.println(String.format(Locale.ROOT, "sound %s at %.2f %.2f %.2f", sound.location(), x, y, z));
    }

    public RegistryAccess m_9598_() { return registryAccess; }
}
