/*
 * Registers the /eldenblade command tree behind a requires check with argument 2. The config
 * branch edits BladeConfig through the shared setting builder, saves SPEC and echoes the values
 * via show. The health branch only reads a HealthStorage snapshot of a living target. The attack
 * branch writes or removes the per-stack override on the held Rivers of Blood and reapplies
 * BladeBalance. The give branch builds the blade from its registry definition, balances it and
 * hands it to the caller.
 */
package dev.gartero.eldenblade;

import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Locale;

import mods.flammpfeil.slashblade.registry.slashblade.SlashBladeDefinition;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class BladeCommands {
    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        // Both the bare "config" and "config show" print the current values, and each setting
        // child accepts "<name> <value>" with its own upper bound.
        LiteralArgumentBuilder<CommandSourceStack> config = Commands.m_82127_("config")
                .executes(c -> show(c.getSource()))
                .then(Commands.m_82127_("show").executes(c -> show(c.getSource())))
                .then(setting("attack", BladeConfig.ATTACK, 1_000_000.0))
                .then(setting("sa_percent", BladeConfig.SA_PERCENT, 100.0))
                .then(setting("se_chance", BladeConfig.SE_CHANCE, 100.0))
                .then(setting("se_percent", BladeConfig.SE_PERCENT, 100.0))
                .then(Commands.m_82127_("se_cooldown").then(Commands.m_82129_("ticks", IntegerArgumentType.integer(0, 12000))
                        .executes(c -> {
                            BladeConfig.setCooldown(IntegerArgumentType.getInteger(c, "ticks"));
                            // setCooldown only updates the spec value and cache, so the save
                            // writes the change to the config file.
                            BladeConfig.SPEC.save();
                            return show(c.getSource());
                        })));

        // The requires predicate guards the whole tree, including the usage text.
        event.getDispatcher().register(Commands.m_82127_("eldenblade")
                .requires(s -> s.m_6761_(2))
                .executes(c -> {
                    // Prints a Chinese usage summary of the subcommands, and percentages are
                    // entered as whole numbers, so 10 means 10%.
                    c.getSource().m_288197_(() -> Component.m_237113_("/eldenblade config 查看配置；config attack|sa_percent|se_chance|se_percent <数值>；config se_cooldown <tick>；attack <数值>|reset 修改手持刀；give 获取刀。百分比填写 10 表示 10%。"), false);
                    return 1;
                })
                .then(config)
                .then(Commands.m_82127_("health").then(Commands.m_82129_("target", EntityArgument.m_91449_()).executes(c -> {
                    Entity entity = EntityArgument.m_91452_(c, "target");
                    if (entity instanceof LivingEntity living) {
                        // The snapshot decides whether the health source is recognised, and only
                        // then is the key's m_135015_ value shown.
                        HealthStorage.Snapshot snapshot = HealthStorage.inspect(living);
                        String storage = snapshot.supported() ? "已识别同步血量，字段编号 " + snapshot.key().m_135015_()
                                : "暂不支持或读取来源不明确，不会猜测字段";
                        c.getSource().m_288197_(() -> Component.m_237113_(String.format(
                                Locale.ROOT,
                                "%s：服务端生命 %.3f / %.3f；%s。此指令只读取，不扣血。",
                                living.m_7755_().getString(), snapshot.health(), living.m_21233_(), storage
                        )), false);
                        // An unrecognised source returns 0 even though the message is still sent.
                        return snapshot.supported() ? 1 : 0;
                    }
                    // Entities that are not LivingEntity get an error and a result of 0.
                    c.getSource().m_81352_(Component.m_237113_("目标不是生物。"));
                    return 0;
                })))
                .then(Commands.m_82127_("attack")
                        .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0, 1_000_000))
                                .executes(c -> heldAttack(c.getSource(), DoubleArgumentType.getDouble(c, "value"))))
                        .then(Commands.m_82127_("reset").executes(c -> heldAttack(c.getSource(), null))))
                .then(Commands.m_82127_("give").executes(context -> {
                    ServerPlayer player = context.getSource().m_81375_();
                    // Resolves the blade definition by id from the level's registries, and a
                    // missing entry sends an error and returns 0.
                    SlashBladeDefinition blade = player.m_9236_().m_9598_()
                            .m_175515_(SlashBladeDefinition.REGISTRY_KEY)
                            .m_7745_(EldenBlade.id("rivers_of_blood"));
                    if (blade == null) {
                        context.getSource().m_81352_(Component.m_237113_("Rivers of Blood definition missing"));
                        return 0;
                    }
                    ItemStack stack = blade.getBlade();
                    // Balancing before hand-over means the new stack already has the red name and
                    // the current attack.
                    BladeBalance.apply(stack);
                    // If m_36054_ returns false, the stack goes to m_36176_ instead.
                    if (!player.m_150109_().m_36054_(stack)) player.m_36176_(stack, false);
                    return 1;
                })));
    }

    private static LiteralArgumentBuilder<CommandSourceStack> setting(String name,
                                                                      ForgeConfigSpec.DoubleValue value,
                                                                      double maximum) {
        return Commands.m_82127_(name).then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0, maximum))
                .executes(c -> {
                    // setDouble updates both the spec and the cached snapshot, so getters see the
                    // new value immediately.
                    BladeConfig.setDouble(value, DoubleArgumentType.getDouble(c, "value"));
                    BladeConfig.SPEC.save();
                    return show(c.getSource());
                }));
    }

    /**
     * Shows SA per segment and doubled for two segments, so a setting of 10 prints 10.00% and
     * 20.00%.
     */
    private static int show(CommandSourceStack source) {
        source.m_288197_(() -> Component.m_237113_(String.format(
                Locale.ROOT,
                "尸山血海配置：默认基础攻击 %.2f；SA 每段最大生命 %.2f%%（两段 %.2f%%）；SE 概率 %.2f%%、最大生命 %.2f%%、冷却 %d tick。文件：当前存档/serverconfig/eldenblade-server.toml。",
                BladeConfig.attack(), BladeConfig.saPercent(), BladeConfig.saPercent() * 2.0,
                BladeConfig.seChance(), BladeConfig.sePercent(), BladeConfig.cooldown()
        )), false);
        return 1;
    }

    private static int heldAttack(CommandSourceStack source, Double value) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        ItemStack stack = player.m_21205_();
        // When the stack from m_21205_ is not the blood blade, an error is sent and no tag is
        // written.
        if (!BladeBalance.isBloodBlade(stack)) {
            source.m_81352_(Component.m_237113_("请将尸山血海拿在主手。"));
            return 0;
        }
        // Null removes the OVERRIDE key so the blade follows the config attack again. Otherwise
        // the value is stored as a double, which BladeBalance.apply reads back.
        if (value == null) stack.m_41784_().m_128473_(BladeBalance.OVERRIDE);
        else stack.m_41784_().m_128347_(BladeBalance.OVERRIDE, value);
        // Applying now, instead of waiting for playerTick, followed by dirty marking, makes the
        // new attack take effect at once.
        BladeBalance.apply(stack);
        player.m_150109_().m_6596_();
        player.f_36096_.m_38946_();
        source.m_288197_(() -> Component.m_237113_(value == null
                ? "此刀已恢复跟随存档默认攻击力。"
                : "此刀基础攻击力已设为 " + value + "，已保存至物品数据。"), true);
        return 1;
    }
}
