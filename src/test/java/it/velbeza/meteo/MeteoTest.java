/*
 * Tests the plugin through the Server in stubs: each test builds an overworld and a nether, loads
 * and enables the plugin into a fresh plugins folder, then changes weather or time, fires events
 * or the command and runs ticks, checking the messages in told and the storm flags.
 */
package it.velbeza.meteo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.event.weather.LightningStrikeEvent;
import org.bukkit.event.weather.ThunderChangeEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Test;

public class MeteoTest {

    private final Server server = new Server();
    private final World world = new World(server, "world");
    private final World nether = new World(server, "world_nether");
    private final List<String> told = new ArrayList<>();
    private Path plugins;
    private JavaPlugin plugin;

    @Before
    public void start() throws Exception {
        server.getWorlds().addAll(List.of(world, nether));
        // told::add serves as a player, so messages sent to overworld players land in told; the
        // nether gets one only where a test adds it.
        world.getPlayers().add(told::add);
        // A new temporary folder per test keeps a config.yml written in one test out of the
        // others.
        plugins = Files.createTempDirectory(Path.of("target"), "plugins");
        plugin = server.load(plugins.toFile());
        // Rain passes in the second of enabling.
        Thread.sleep(1010 - System.currentTimeMillis() % 1000);
    }

    private void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
    }

    @Test
    public void stopDropsTheTasks() {
        plugin.onDisable();
        // Time goes from 13400 to 13600, past the 13500 at which the night test expects its
        // message, so silence shows the tasks are gone.
        world.setTime(13400);
        ticks(200);
        assertEquals(List.of(), told);
    }

    @Test
    public void rainInAnEnabledWorldIsHeldWithOneNotice() {
        world.setStorm(true);
        // Cancelled once, storm is still false, so this call fires the event again; one notice is
        // still expected.
        world.setStorm(true);
        nether.setStorm(true);
        assertFalse(world.hasStorm());
        assertTrue(nether.hasStorm());
        assertEquals(List.of("\u00a7bA storm is coming!"), told);
    }

    @Test
    public void lightningAndThunderAreCancelled() {
        assertTrue(server.callEvent(new LightningStrikeEvent()).isCancelled()
                && server.callEvent(new ThunderChangeEvent()).isCancelled());
    }

    @Test
    public void listedWorldsAreToldNightAndDay() {
        nether.getPlayers().add(told::add);
        server.getWorlds().forEach(w -> w.setTime(13410));
        ticks(90);
        world.setTime(23499);
        ticks(1);
        assertEquals(List.of("\u00a78Night falls.", "\u00a7eDay breaks."), told);
    }

    @Test
    public void reloadReadsTheEditedConfig() throws Exception {
        Files.writeString(plugins.resolve("Meteo/config.yml"), "enabled_worlds: [world]\nnotice: {time: 0, message: Now}");
        // Gets false back, so the usage "/meteo reload" from plugin.yml lands in told first.
        plugin.getCommand("meteo").execute(told::add, "meteo", new String[] {"bogus"});
        plugin.getCommand("meteo").execute(told::add, "meteo", new String[] {"reload"});
        world.setTime(13410);
        world.setStorm(true);
        Thread.sleep(1000);
        ticks(90);
        assertEquals(List.of("/meteo reload", "config.yml reloaded.", "Now"), told);
        assertTrue(world.hasStorm() && nether.hasStorm());
        world.setStorm(false);
        assertFalse(world.hasStorm());
    }
}
