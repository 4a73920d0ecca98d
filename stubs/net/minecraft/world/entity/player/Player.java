// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    public final AbstractContainerMenu f_36096_ = new AbstractContainerMenu();
    private final Inventory inventory = new Inventory();

    protected Player(EntityType<?> type, Level level) { super(type, level); }

    public boolean m_7500_() { return false; }

    public boolean m_5833_() { return false; }

    public boolean m_7099_(Player other) { return true; }

    public Inventory m_150109_() { return inventory; }

    /**
     * The randomly flag is ignored and the item gets no motion, while Minecraft throws the dropped
     * item.
     */
    public ItemEntity m_36176_(ItemStack stack, boolean randomly) {
        ItemEntity item = new ItemEntity(m_9236_(), stack);
        item.m_7678_(m_20182_().f_82479_, m_20182_().f_82480_ + 1.3, m_20182_().f_82481_, 0, 0);
        m_9236_().m_7967_(item);
        return item;
    }

    @Override public ItemStack m_21205_() { return inventory.m_8020_(inventory.selected); }

    @Override public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
