/*
 * Plugin entry point. On enable it stores itself in a static field for the other classes to reach,
 * writes the default config if none exists, registers the weather listener and the "meteo" command
 * executor, and starts the repeating time check. On disable it cancels every task it scheduled.
 */
package it.velbeza.meteo;

import org.bukkit.plugin.java.JavaPlugin;

public class Meteo extends JavaPlugin {

    /*
     * Notice.
     * Quando un evento meteo sta per avvenire, verra notificato per primo e l'evento cancellato.
     */

    private static Meteo plugin;
    private TimeCheck taskControlloOra;

    /**
     * Returns null until onEnable has run.
     */
    public static Meteo getPluginMeteo() {
        return plugin;
    }

    public void onEnable() {
        plugin = this;

        this.saveDefaultConfig();

        getServer().getPluginManager().registerEvents(new CambioMeteo(),this);

        this.getCommand("meteo").setExecutor(new EsecutoreComandi());

        taskControlloOra = new TimeCheck(this);
        // The first run comes after 90 ticks, and the repeat period is read as an int from the
        // config.
        getServer().getScheduler().runTaskTimer(
                plugin,
                taskControlloOra,
                90L,
                getPluginMeteo().getConfig().getInt("notice.message")
        );
        getLogger().info("Meteo has been enabled!");
    }

    public void onDisable() {
        getServer().getScheduler().cancelTasks(this);
        getLogger().info("Meteo has been disabled!");
    }
}
