// Stand-in for SlashBlade's ItemSlashBlade.
package mods.flammpfeil.slashblade.item;

import java.util.List;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public class ItemSlashBlade extends Item {
    public static final Capability<ISlashBladeState> BLADESTATE = new Capability<>();
    public static final ItemSlashBlade ITEM = new ItemSlashBlade();

    private ItemSlashBlade() { super(new ResourceLocation("slashblade", "slashblade")); }

    @Override public String getDescriptionId(ItemStack stack) { return stack.getCapability(BLADESTATE).orElseThrow(IllegalStateException::new).getTranslationKey(); }

    @SuppressWarnings("unchecked")
    @Override public <T> LazyOptional<T> capability(ItemStack stack, Capability<T> capability) {
        return capability == BLADESTATE ? LazyOptional.of((T) new State(stack.m_41784_().getCompound("bladeState"))) : LazyOptional.empty();
    }

    private record State(CompoundTag tag) implements ISlashBladeState {
        @Override public String getTranslationKey() { return (String) tag.get("translationKey"); }

        @Override public float getBaseAttackModifier() { return (float) tag.m_128459_("baseAttackModifier"); }

        @Override public void setBaseAttackModifier(float value) { tag.put("baseAttackModifier", value); }

        @Override public ResourceLocation getSlashArtsKey() { return new ResourceLocation((String) tag.get("SlashArts")); }

        @Override public boolean hasSpecialEffect(ResourceLocation id) { return ((List<?>) tag.get("SpecialEffects")).contains(id.toString()); }
    }
}
