/*
 * Runs the server end to end: each test feeds console lines to MinecraftServer.run inside
 * TransformingClassLoader, with a captured PrintStream and a fresh temporary world folder, then
 * looks for expected substrings in what was printed. Scripts mix the eldenblade commands with
 * others such as summon, select, wait, hit, art, craft, tooltip and render. Some tests also read
 * the serverconfig/eldenblade-server.toml the server wrote.
 */
package dev.gartero.eldenblade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.TransformingClassLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerJobsTest {
    @TempDir
    Path world;

    String run(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        TransformingClassLoader.run("net.minecraft.server.MinecraftServer", "run",
                new ByteArrayInputStream(String.join("\n", lines).getBytes()), new PrintStream(out, true), world.toString());
        return out.toString();
    }

    static void assertHas(String output, String... parts) {
        for (String part : parts) assertTrue(output.contains(part), () -> "missing '" + part + "' in:\n" + output);
    }

    @Test
    void configShowsDefaultsAndWritesTheFile() throws Exception {
        // (?s) lets the pattern span lines, and \D+ skips non-digit text between the defaults
        // 24.00, 10.00%, 20.00%, 10.00%, 10.00% and 2 tick, in that order.
        assertTrue(run("eldenblade config", "stop").matches("(?s).*24\\.00\\D+10\\.00%\\D+20\\.00%\\D+10\\.00%\\D+10\\.00%\\D+2 tick.*"));
        String toml = Files.readString(world.resolve("serverconfig/eldenblade-server.toml"));
        assertHas(toml, "[balance]", "baseAttack = 24.0", "saMaxHealthPercent = 10.0", "seChancePercent = 10.0",
                "seMaxHealthPercent = 10.0", "seCooldownTicks = 2");
    }

    @Test
    void commandsChangeConfigBladeAndReadHealth() throws Exception {
        // After the override to 50 the tooltip shows 51.0, and after reset it shows 31.0 from the
        // config's 30, one above the blade attack each time. sa_percent 150 is refused by its
        // bound of 100, so the file keeps 10.0. Health on eldenblade:blood_slash answers result 0.
        String out = run("eldenblade", "eldenblade config attack 30", "eldenblade config sa_percent 150", "eldenblade give",
                "eldenblade attack 50", "tooltip", "eldenblade attack reset", "tooltip", "summon mob a 0 0 30 40",
                "summon mob b 0 0 40 15", "eldenblade health a", "eldenblade health b", "art", "eldenblade health eldenblade:blood_slash");
        assertHas(out, "> eldenblade\n/eldenblade config", " 30.00", "Double must not be more than 100.0, found 150.0", " 51.0 Attack Damage",
                " 31.0 Attack Damage", "40.000 / 40.000", " 0。此指令只读取，不扣血。\nresult 1", "15.000 / 15.000", "! 目标不是生物。\nresult 0");
        assertHas(Files.readString(world.resolve("serverconfig/eldenblade-server.toml")), "baseAttack = 30.0", "saMaxHealthPercent = 10.0");
    }

    @Test
    void balanceKeepsBladesInLineOnPlayerTicks() throws Exception {
        // Thirty minutes into nothing: the held blade still shows 24 nineteen ticks after the
        // config change to 30, and shows 30 one tick later.
        String out = run("eldenblade give", "select 1", "eldenblade config attack 30", "wait 19", "select 0", "select 1", "wait 1", "select 0", "tooltip");
        assertHas(out, "Holding Rivers of Blood [#FF2020], attack 24.0", "Holding Rivers of Blood [#FF2020], attack 30.0", " 31.0 Attack Damage");
    }

    @Test
    void artStrikesTwiceInFrontOnly() throws Exception {
        // se_chance 0 keeps the special effect out. Each strike takes 62.5 plus 10% of max health:
        // 200 drops by 82.5 to 117.5 and then 35, and the 400 boss drops by 102.5 to 297.5 and
        // then 195, and turns active.
        String out = run("eldenblade config se_chance 0", "eldenblade give", "summon mob front 0 0 3 200", "summon mob behind 0 0 -3 200",
                "summon mob far 0 0 20 200", "summon wroughtnaut boss 2 0 4 400", "art", "art", "entities", "wait 5", "entities");
        assertHas(out, "health 117.50/200.00 target Dev", "health 35.00/200.00 target Dev", "health 297.50/400.00 target Dev active true",
                "health 195.00/400.00 target Dev active true", "sound eldenblade:corpse_piler_second");
        assertEquals(1, out.split("corpse_piler_first", -1).length - 1, "a second art while one is pending does nothing");
        assertTrue(out.lines().filter(line -> line.startsWith("minecraft:zombie behind") || line.startsWith("minecraft:zombie far")).allMatch(line -> line.contains("200.00/200.00 target none")), out);
    }

    @Test
    void specialEffectProcsOffCooldown() throws Exception {
        // Hits come 20 ticks apart with a 40-tick cooldown. The first and third proc and take 125
        // (25 plus 10% of 1000); the second falls inside the cooldown and takes only 25.
        String out = run("eldenblade config se_chance 100", "eldenblade config se_cooldown 40", "eldenblade give",
                "summon mob m 0 0 3 1000", "hit m", "wait 20", "hit m", "wait 20", "hit m");
        assertHas(out, "health 875.00/1000.00 target Dev", "health 850.00/1000.00", "health 725.00/1000.00");
    }

    @Test
    void craftingKeepsTheHigherEnchantments() throws Exception {
        // The preview shows only sharpness 4. The crafted blade also carries looting 3 from the
        // input, and sharpness stays 4 rather than dropping to the 2 applied.
        String out = run("eldenblade give", "enchant sharpness 2", "enchant looting 3", "craft");
        assertHas(out, "Preview Rivers of Blood [#FF2020], attack 24.0, enchantments {minecraft:sharpness=4}",
                "Crafted Rivers of Blood [#FF2020], attack 24.0, enchantments {minecraft:sharpness=4, minecraft:looting=3}");
    }

    @Test
    void tooltipIsRedWithLoreOnShift() throws Exception {
        String out = run("eldenblade give", "tooltip", "tooltip shift");
        assertHas(out, "| Rivers of Blood [#FF2020]\n| minecraft:sharpness 4", "| \n| Corpse Piler", "| \n| Blood Blessing");
        assertEquals(6, out.split("\\. \\[#FF2020]", -1).length - 1, out);
    }

    @Test
    void slashRendersAsItSweepsAndFades() throws Exception {
        // The vertex count grows from 96 at time 1 to 404 at time 3 as the sweep reveals more. By
        // time 17 no slash is rendered.
        String out = run("eldenblade give", "art", "wait 1", "render", "wait 2", "render", "wait 14", "render");
        assertHas(out, "time 1\n> render\neldenblade:blood_slash: 96 vertices, texture eldenblade:textures/entity/blood_sweep.png",
                "time 3\n> render\neldenblade:blood_slash: 404 vertices", "time 17\n> render\nServer stopped");
    }

    @Test
    void argumentsOutOfBoundsAreRefused() throws Exception {
        assertHas(run("eldenblade config se_chance 100", "eldenblade config se_cooldown 12001", "eldenblade attack -1"),
                " 100.00%", "Integer must not be more than 12000", "Double must not be less than 0.0");
    }

    @Test
    void attackOverrideOutlastsConfigChanges() throws Exception {
        assertHas(run("eldenblade give", "eldenblade attack 50", "eldenblade config attack 40", "wait 20", "select 0"),
                "Holding Rivers of Blood [#FF2020], attack 50.0");
    }
}
