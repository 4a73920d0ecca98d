// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Item.byId(new ResourceLocation("minecraft:air")), 0);
    private final Item item;
    private final int count;
    private CompoundTag tag;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() { return item; }

    /**
     * Only the count is checked; Minecraft also treats a stack of air as empty.
     */
    public boolean isEmpty() { return count <= 0; }

    public Component m_41786_() {
        CompoundTag display = tag == null ? null : (CompoundTag) tag.get("display");
        if (display != null && display.get("Name") instanceof Component name) return name;
        return Component.m_237115_(item.getDescriptionId(this));
    }

    public void m_41714_(Component name) { m_41784_().getCompound("display").put("Name", name); }

    public CompoundTag m_41783_() { return tag; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public <T> LazyOptional<T> getCapability(Capability<T> capability) { return item.capability(this, capability); }

    public ItemStack copy() {
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    /**
     * Lists only the name, enchantments and main-hand attack damage, and posts the event without
     * flags; Minecraft adds more lines and passes tooltip flags.
     */
    public List<Component> getTooltipLines(Player player) {
        List<Component> lines = new ArrayList<>();
        lines.add(m_41786_());
        EnchantmentHelper.m_44831_(this).forEach((enchantment, level) -> lines.add(Component.m_237113_(enchantment + " " + level)));
        if (player.m_21205_() == this) {
            lines.add(Component.m_237113_("When in Main Hand:"));
            lines.add(Component.m_237113_(" " + player.m_21133_(Attributes.f_22281_) + " Attack Damage"));
        }
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, lines));
        return lines;
    }
}
