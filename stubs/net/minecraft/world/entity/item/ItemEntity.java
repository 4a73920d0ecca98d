// Stand-in for Minecraft's ItemEntity.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class ItemEntity extends Entity {
    /**
     * The factory gives null, so create on this type yields null in this stub, unlike Minecraft.
     */
    public static final EntityType<ItemEntity> TYPE = EntityType.Builder.<ItemEntity>m_20704_((type, level) -> null, MobCategory.MISC)
            .m_20699_(0.25F, 0.25F).m_20712_("minecraft:item");
    private final ItemStack stack;

    public ItemEntity(Level level, ItemStack stack) {
        super(TYPE, level);
        this.stack = stack;
    }

    @Override protected void m_8097_() {}

    @Override protected void m_7378_(CompoundTag tag) {}

    @Override protected void m_7380_(CompoundTag tag) {}

    @Override public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }

    @Override public Component m_7755_() { return stack.m_41786_(); }
}
