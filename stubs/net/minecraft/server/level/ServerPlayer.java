// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public static final EntityType<ServerPlayer> TYPE = EntityType.Builder.<ServerPlayer>m_20704_(
            (type, level) -> new ServerPlayer((ServerLevel) level), MobCategory.MISC).m_20712_("minecraft:player");

    /**
     * Takes only a level, unlike Minecraft's constructor, which also takes the server and a
     * profile.
     */
    public ServerPlayer(ServerLevel level) { super(TYPE, level); }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
}
