/*
 * Repeating task that, when time.enabled is set, walks the server's worlds. For each world named
 * in time.enabled_worlds, it sends every player in it the configured night or day message when
 * that world's time is exactly one of two fixed ticks.
 */
package it.velbeza.meteo;

import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class TimeCheck extends BukkitRunnable {

    /**
     * These are tick-of-day values, matched with == against world.getTime().
     */
    private static int NOTTE = 13500;
    private static int GIORNO = 23500;
    private final JavaPlugin plugin;

    public TimeCheck(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * The scheduler calls this on each timer period; it reads the config afresh every time.
     */
    public void run() {

        if (plugin.getConfig().getBoolean("time.enabled")){

            List<World> mondi = plugin.getServer().getWorlds();
            for (World world : mondi) {
                // Worlds not in the list are skipped entirely, even when time is enabled.
                if (plugin.getConfig().getList("time.enabled_worlds").contains(world.getName())) {

                    // Controllo se e' NOTTE in questo mondo e lo notifico.
                    if (world.getTime() == NOTTE) {
                        // The message goes out only if a run lands on that very tick.
                        List<Player> giocatori = world.getPlayers();

                        for (Player player : giocatori) {
                            player.sendMessage(
                                    ChatColor.translateAlternateColorCodes('&',
                                            plugin.getConfig().getString("time.messages.night"))
                            );

                        }
                    }
                    // Uguale sopra ma notifico sia giorno.
                    if (world.getTime() == GIORNO) {
                        // This is a separate check from the night one, but the two ticks differ,
                        // so at most one message goes out per world per run.
                        List<Player> giocatori = world.getPlayers();

                        for (Player player : giocatori) {
                            player.sendMessage(
                                    ChatColor.translateAlternateColorCodes('&',
                                            plugin.getConfig().getString("time.messages.day"))
                            );
                        }
                    }
                }
            }
        }
    }

}
