// Stand-in for Minecraft's dedicated server, with Forge's mod loading: the start.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.bobmowzie.mowziesmobs.server.entity.wroughtnaut.EntityWroughtnaut;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import mods.flammpfeil.slashblade.event.SlashBladeEvent;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.ComboStateRegistry;
import mods.flammpfeil.slashblade.registry.combo.ComboState;
import mods.flammpfeil.slashblade.registry.slashblade.SlashBladeDefinition;
import mods.flammpfeil.slashblade.slasharts.SlashArts;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.TransformingClassLoader;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Unlike Minecraft's server, which ticks itself continuously and loads mods through Forge's
 * loader, this one finds the mod by scanning its compiled classes and data files, then reads input
 * lines as commands until stop or end of input; the world advances only when a wait line asks for
 * ticks.
 */
public class MinecraftServer {
    private static final EntityType<Mob> MOB = EntityType.Builder.<Mob>m_20704_(Mob::new, MobCategory.MONSTER)
            .m_20699_(0.6F, 1.95F).m_20712_("minecraft:zombie");
    private static final EntityType<EntityWroughtnaut> WROUGHTNAUT = EntityType.Builder.<EntityWroughtnaut>m_20704_(
            EntityWroughtnaut::new, MobCategory.MONSTER).m_20699_(2.5F, 3.5F).m_20712_("mowziesmobs:ferrous_wroughtnaut");
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final List<Entity> clientEntities = new ArrayList<>();
    private final List<ShapedRecipe> recipes = new ArrayList<>();
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Registry<SlashBladeDefinition> blades = new Registry<>();
    private final PrintStream out;
    private ServerLevel level;
    private ServerPlayer player;
    private CommandSourceStack source;

    private MinecraftServer(PrintStream out) { this.out = out; }

    /**
     * Queued tasks run only after a tick's end event, so a task queued outside a wait line waits
     * for the next one, whereas Minecraft's server thread works through its queue on its own.
     */
    public void execute(Runnable task) { tasks.add(task); }

    public static void main(String[] args) throws Exception {
        TransformingClassLoader.run(MinecraftServer.class.getName(), "run", System.in, System.out, args.length > 0 ? args[0] : "run/world");
    }

    public static void run(InputStream in, PrintStream out, String world) throws Exception {
        new MinecraftServer(out).start(new BufferedReader(new InputStreamReader(in)), Path.of(world));
    }

    private void start(BufferedReader in, Path world) throws Exception {
        ServerLifecycleHooks.currentServer = this;
        Path root = Path.of(getClass().getClassLoader().getResource("META-INF/mods.toml").toURI()).getParent().getParent();
        String modId = new TomlParser().parse(Files.readString(root.resolve("META-INF/mods.toml"))).<List<Config>>get("mods").get(0).get("modId");
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ComboStateRegistry.COMBO_STATE.register(modBus);
        Registry<RecipeSerializer<?>> serializers = Registry.root(ForgeRegistries.RECIPE_SERIALIZERS.getRegistryKey());
        serializers.values.put(new ResourceLocation("crafting_shaped"), RecipeSerializer.f_44076_);
        for (Path file : Files.walk(root).filter(f -> f.toString().endsWith(".class") && !f.toString().contains("/mixin/")).toList()) {
            Class<?> type = Class.forName(root.relativize(file).toString().replace('/', '.').replace(".class", ""), false, getClass().getClassLoader());
            if (type.isAnnotationPresent(Mod.class) && type.getAnnotation(Mod.class).value().equals(modId)) type.getConstructor().newInstance();
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // Subscribers are registered when their sides include the client, so client code runs
            // in this one process; Forge registers only those matching the running side.
            if (subscriber != null && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        DeferredRegister.registerAll();
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        Gson gson = new Gson();
        registryAccess.registries.put(SlashBladeDefinition.REGISTRY_KEY, blades);
        for (Path file : Files.walk(root.resolve("data")).filter(f -> f.toString().endsWith(".json")).toList()) {
            Path path = root.resolve("data").relativize(file);
            String name = path.getFileName().toString().replace(".json", "");
            ResourceLocation id = new ResourceLocation(path.getName(0).toString(), name);
            if (path.toString().contains("slashblade/named_blades/")) {
                SlashBladeDefinition blade = gson.fromJson(Files.readString(file), SlashBladeDefinition.class);
                blade.translationKey = "item." + id.namespace() + "." + name;
                blades.values.put(id, blade);
            } else if (path.getName(1).toString().equals("recipes")) {
                JsonObject json = gson.fromJson(Files.readString(file), JsonObject.class);
                recipes.add((ShapedRecipe) serializers.m_7745_(new ResourceLocation(json.get("type").getAsString())).fromJson(id, json));
            }
        }
        Component.LANGUAGE.putAll(gson.<Map<String, String>>fromJson(Files.readString(root.resolve("assets/" + modId + "/lang/en_us.json")), Map.class));
        level = new ServerLevel(out, registryAccess, clientEntities::add);
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.SERVER, world.resolve("serverconfig"), modBus);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        player = new ServerPlayer(level);
        player.customName = "Dev";
        level.m_7967_(player);
        source = new CommandSourceStack(player, 4, out);
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            if (line.isBlank()) continue;
            out.println("> " + line.trim());
            try {
                if (!serverCommand(line.trim().split("\\s+"))) out.println("result " + dispatcher.execute(line.trim(), source));
            } catch (Exception e) { out.println("error: " + e.getMessage()); }
        }
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());
        ConfigTracker.INSTANCE.unloadConfigs(ModConfig.Type.SERVER, modBus);
        ServerLifecycleHooks.currentServer = null;
        out.println("Server stopped");
    }

    /**
     * Posts only the server start and end tick events around the level tick; Forge also posts
     * level tick events, which never fire here.
     */
    private void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        level.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    /**
     * A false result sends the line to the command dispatcher instead; missing words or bad
     * numbers throw, and start prints them as error lines.
     */
    private boolean serverCommand(String[] words) throws Exception {
        ItemStack held = player.m_21205_();
        switch (words[0]) {
            case "wait" -> {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) tick();
                out.println("time " + level.m_46467_());
            }
            case "summon" -> {
                Mob mob = (words[1].equals("wroughtnaut") ? WROUGHTNAUT : MOB).create(level);
                mob.customName = words[2];
                mob.maxHealth = words.length > 6 ? Float.parseFloat(words[6]) : 20.0F;
                mob.setHealth(mob.maxHealth);
                mob.m_7678_(Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]), 180, 0);
                level.m_7967_(mob);
                out.println("Summoned " + describe(mob));
            }
            case "enchant" -> {
                Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(held);
                enchantments.put(new Enchantment(new ResourceLocation(words[1]).toString()), Integer.parseInt(words[2]));
                EnchantmentHelper.m_44865_(enchantments, held);
                out.println("Enchanted " + describe(held));
            }
            case "select" -> {
                player.m_150109_().selected = Integer.parseInt(words[1]);
                out.println("Holding " + describe(player.m_21205_()));
            }
            case "entities" -> level.entities.forEach(entity -> out.println(describe(entity)));
            case "art" -> {
                var state = held.getCapability(ItemSlashBlade.BLADESTATE).orElseThrow(() -> new IllegalStateException("No blade in hand"));
                ResourceLocation combo = Registry.root(SlashArts.REGISTRY_KEY).m_7745_(state.getSlashArtsKey()).doArts(player);
                out.println("Slash art " + state.getSlashArtsKey() + " -> combo " + combo);
                Registry.root(ComboState.REGISTRY_KEY).m_7745_(combo).getClickAction().accept(player);
            }
            case "hit" -> {
                LivingEntity target = (LivingEntity) EntityArgument.m_91452_(new CommandContext<>(source, Map.of("target", words[1])), "target");
                boolean hurt = target.m_6469_(level.m_269111_().m_269075_(player), (float) player.m_21133_(Attributes.f_22281_));
                out.println("Hit " + target.m_7755_().getString() + (hurt ? "" : " (no damage)"));
                held.getCapability(ItemSlashBlade.BLADESTATE).map(state -> MinecraftForge.EVENT_BUS.post(new SlashBladeEvent.HitEvent(state, target, player)));
                out.println(describe(target));
            }
            case "craft" -> {
                ShapedRecipe recipe = recipes.get(0);
                out.println("Preview " + describe(recipe.m_8043_(registryAccess)));
                List<ItemStack> grid = new ArrayList<>();
                for (char c : String.join("", recipe.pattern).toCharArray()) {
                    grid.add(c == ' ' ? ItemStack.EMPTY : recipe.key.get(c).id.equals(ItemSlashBlade.ITEM.id) ? held : new ItemStack(recipe.key.get(c), 1));
                }
                ItemStack result = recipe.m_5874_(new CraftingContainer(grid), registryAccess);
                player.m_150109_().setItem(player.m_150109_().selected, ItemStack.EMPTY);
                player.m_150109_().m_36054_(result);
                out.println("Crafted " + describe(result));
            }
            case "tooltip" -> {
                // Shift is a static flag set only for this one tooltip, whereas Minecraft's Screen
                // reads the real keyboard state.
                Screen.shiftDown = words.length > 1 && words[1].equals("shift");
                held.getTooltipLines(player).forEach(line -> out.println("| " + text(line)));
                Screen.shiftDown = false;
            }
            case "render" -> {
                // Client entities here are the same objects the server spawned, handed over
                // through the level's listener, unlike Minecraft, which builds separate client
                // copies from spawn packets; removed ones are dropped before drawing.
                clientEntities.removeIf(Entity::m_213877_);
                clientEntities.stream().filter(entity -> EntityRenderDispatcher.PROVIDERS.containsKey(entity.m_6095_()))
                        .forEach(entity -> out.println(EntityRenderDispatcher.render(entity, 0.0F)));
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    private static String text(Component component) {
        TextColor color = component.m_7383_().m_131135_();
        return component.getString() + (color == null ? "" : String.format(" [#%06X]", color.m_131265_()));
    }

    private static String describe(ItemStack stack) {
        return stack.isEmpty() ? "nothing" : text(stack.m_41786_())
                + stack.getCapability(ItemSlashBlade.BLADESTATE).map(state -> ", attack " + state.getBaseAttackModifier()).orElse("")
                + ", enchantments " + EnchantmentHelper.m_44831_(stack);
    }

    private static String describe(Entity entity) {
        String text = String.format(Locale.ROOT, "%s %s %s at %.2f %.2f %.2f", entity.m_6095_(), entity.m_7755_().getString(),
                entity.m_20148_(), entity.m_20182_().f_82479_, entity.m_20182_().f_82480_, entity.m_20182_().f_82481_);
        if (entity instanceof LivingEntity living) text += String.format(Locale.ROOT, " health %.2f/%.2f", living.m_21223_(), living.m_21233_());
        if (entity instanceof Mob mob) text += " target " + (mob.m_5448_() == null ? "none" : mob.m_5448_().m_7755_().getString());
        return entity instanceof EntityWroughtnaut boss ? text + " active " + boss.active : text;
    }
}
