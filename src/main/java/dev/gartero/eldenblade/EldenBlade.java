/*
 * Mod entry point that declares deferred registries for the slash entity, two sounds, a recipe
 * serializer, a slash art, a special effect and two combo states, and attaches them to the mod
 * event bus in the constructor. The corpse_piler art picks CORPSE_PILER_COMBO for each of its
 * three selectors; that state's click action calls BloodCombat.start, and it leads on, by next or
 * timeout, to CORPSE_PILER_FINISH, which returns to STANDBY. The constructor also registers the
 * server config and the Forge event handler classes.
 */
package dev.gartero.eldenblade;

import mods.flammpfeil.slashblade.recipe.SlashBladeShapedRecipeSerializer;
import mods.flammpfeil.slashblade.registry.ComboStateRegistry;
import mods.flammpfeil.slashblade.registry.combo.ComboState;
import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;
import mods.flammpfeil.slashblade.slasharts.SlashArts;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(EldenBlade.ID)
public final class EldenBlade {
    public static final String ID = "eldenblade";
    private static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, ID);
    /**
     * Size is 0.1 by 0.1, the base that BloodSlashEntity grows by 5 on each side.
     */
    public static final RegistryObject<EntityType<BloodSlashEntity>> BLOOD_SLASH =
            ENTITIES.register("blood_slash", () -> EntityType.Builder.<BloodSlashEntity>m_20704_(
                    BloodSlashEntity::new, MobCategory.MISC)
                    .m_20699_(0.1F, 0.1F).m_20702_(4)
                    .m_20717_(Integer.MAX_VALUE).m_20716_().m_20698_().m_20719_()
                    .m_20712_(new ResourceLocation(ID, "blood_slash").toString()));
    private static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, ID);
    public static final RegistryObject<SoundEvent> BLOOD_SLASH_FIRST = SOUNDS.register("corpse_piler_first",
            () -> SoundEvent.m_262824_(id("corpse_piler_first")));
    public static final RegistryObject<SoundEvent> BLOOD_SLASH_SECOND = SOUNDS.register("corpse_piler_second",
            () -> SoundEvent.m_262824_(id("corpse_piler_second")));
    private static final DeferredRegister<RecipeSerializer<?>> RECIPES =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, ID);
    /**
     * The serializer is cast through the raw RecipeSerializer type to fit the declared generic
     * type.
     */
    public static final RegistryObject<RecipeSerializer<BloodBladeRecipe>> BLOOD_RECIPE = RECIPES.register(
            "blood_blade", () -> (RecipeSerializer) new SlashBladeShapedRecipeSerializer(
                    RecipeSerializer.f_44076_, BloodBladeRecipe::new));

    public static ResourceLocation id(String path) { return new ResourceLocation(ID, path); }

    private static final DeferredRegister<SlashArts> ARTS =
            DeferredRegister.create(SlashArts.REGISTRY_KEY, ID);
    private static final DeferredRegister<SpecialEffect> EFFECTS =
            DeferredRegister.create(SpecialEffect.REGISTRY_KEY, ID);
    private static final DeferredRegister<ComboState> COMBOS =
            DeferredRegister.create(ComboState.REGISTRY_KEY, ID);

    public static final RegistryObject<ComboState> CORPSE_PILER_FINISH = COMBOS.register("corpse_piler_finish",
            () -> {
                // Read inside the supplier, so the SlashBlade state is looked up when this entry
                // is built rather than at class load.
                ComboState motion = ComboStateRegistry.SAKURA_END_RIGHT.get();
                return ComboState.Builder.newInstance()
                        .motionLoc(id("combostate/corpse_piler.vmd"))
                        .startAndEnd(motion.getStartFrame(), motion.getEndFrame())
                        .speed(2.0F).priority(100).timeout(250)
                        .next(entity -> ComboStateRegistry.STANDBY.getId())
                        .nextOfTimeout(entity -> ComboStateRegistry.STANDBY.getId())
                        .build();
            });
    public static final RegistryObject<ComboState> CORPSE_PILER_COMBO = COMBOS.register("corpse_piler",
            () -> {
                ComboState motion = ComboStateRegistry.SAKURA_END_LEFT.get();
                // Speed is the motion's frame span over 7.5, at least 1; e.g. a span of 30 gives
                // 4, a span of 5 gives 1.
                float speed = Math.max(1.0F, Math.abs(motion.getEndFrame() - motion.getStartFrame()) / 7.5F);
                return ComboState.Builder.newInstance()
                        .motionLoc(id("combostate/corpse_piler.vmd"))
                        .startAndEnd(motion.getStartFrame(), motion.getEndFrame())
                        .speed(speed).priority(100)
                        .next(entity -> CORPSE_PILER_FINISH.getId())
                        .nextOfTimeout(entity -> CORPSE_PILER_FINISH.getId())
                        .clickAction(BloodCombat::start)
                        .build();
            });
    /**
     * Normal, just and super inputs all pick the same combo state.
     */
    public static final RegistryObject<SlashArts> CORPSE_PILER = ARTS.register("corpse_piler",
            () -> new SlashArts(entity -> CORPSE_PILER_COMBO.getId())
                    .setComboStateJust(entity -> CORPSE_PILER_COMBO.getId())
                    .setComboStateSuper(entity -> CORPSE_PILER_COMBO.getId()));
    /**
     * BloodCombat checks this effect's id on the blade state before any proc.
     */
    public static final RegistryObject<SpecialEffect> BLOOD_BLESSING = EFFECTS.register("blood_blessing",
            () -> new SpecialEffect(0));

    public EldenBlade() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        bus.addListener(BladeConfig::onConfigEvent);
        ModLoadingContext.get().registerConfig(
                ModConfig.Type.SERVER, BladeConfig.SPEC, "eldenblade-server.toml");
        MinecraftForge.EVENT_BUS.register(BladeBalance.class);
        // Each DeferredRegister must be attached to the mod bus here, or its entries are never
        // created.
        ARTS.register(bus); EFFECTS.register(bus); COMBOS.register(bus);
        RECIPES.register(bus);
        ENTITIES.register(bus);
        SOUNDS.register(bus);
        // Passing the class registers its static @SubscribeEvent methods: tick, onBladeHit and
        // stopped.
        MinecraftForge.EVENT_BUS.register(BloodCombat.class);
        MinecraftForge.EVENT_BUS.register(BladeCommands.class);
    }

}
