package it.velbeza.meteo;

import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.weather.LightningStrikeEvent;
import org.bukkit.event.weather.ThunderChangeEvent;
import org.bukkit.event.weather.WeatherChangeEvent;

/**
 * One instance is registered, so nextRain is shared by all enabled worlds. While a notice is
 * pending in one world, rain requests in the others are also held back.
 */
public class CambioMeteo implements Listener {

    /**
     * Epoch seconds. A rain request after this second triggers a new notice.
     */
    private long nextRain = System.currentTimeMillis()/1000;

    /**
     * ignoreCancelled skips events that another handler has already cancelled.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onWeatherChange(WeatherChangeEvent event) {

        // Controllo se il mondo in cui sta avvenendo il cambio di tempo
        // fa parte dei mondi abilitati al plugin

        if (Meteo.getPluginMeteo().getConfig().getList("enabled_worlds").contains(event.getWorld().getName())) {


            int delay = Meteo.getPluginMeteo().getConfig().getInt("notice.time");
            // Only changes towards rain are handled, and clearing passes through untouched. A rain
            // request is let through only when the current second equals nextRain. That is how the
            // storm started by the scheduled task below gets past this handler.
            long adesso = System.currentTimeMillis()/1000;

            // Se il cambio di tempo e' verso Tempesta e non ho avvisato allora faccio l'avviso
            // e blocco la tempesta in arrivo

            if (event.toWeatherState() && nextRain != adesso) {

                //Se è arrivato il tempo posso.. tempestare.

                if (nextRain <= adesso) {
                    String messaggio = ChatColor.translateAlternateColorCodes('&',Meteo.getPluginMeteo().getConfig().getString("notice.message"));
                    Meteo.getPluginMeteo().getServer().broadcastMessage(messaggio);

                    /* Aggiungiamo il ritardo indicato dalla configurazione
                    * al tempo attuale
                    */
                    nextRain = (System.currentTimeMillis()/1000) + delay;
                    // This rain is cancelled and restarted after the notice. For example,
                    // notice.time 60 gives nextRain = now + 60, and the task runs after 1200
                    // ticks.
                    event.setCancelled(true);

                    /* Il tempo di attesa per l'avviso viene fatto attendere
                    * in secondi dalla configurazione,
                    * poi il delay e' in tick mentre un secondo = 20 tick
                    * quindi semplicemente moltiplichiamo i secondi per 20
                    */

                    Meteo.getPluginMeteo().getServer().getScheduler().scheduleSyncDelayedTask(Meteo.getPluginMeteo(), new Runnable() {
                        @Override
                        public void run() {
                            nextRain = System.currentTimeMillis()/1000;

                            /* Lista di tutti i mondi: la tempesta
                             * viene avviata in tutti
                             */

                            List<World> mondi = Meteo.getPluginMeteo().getServer().getWorlds();
                            // The storm is started in every loaded world, not only in
                            // enabled_worlds.
                            for (World mondo : mondi) {
                                mondo.setStorm(true);
                            }
                        }
                    },delay*20);
                }

                else {
                    // Requests before nextRain are cancelled, so no rain comes ahead of the
                    // pending storm.
                    event.setCancelled(true);
                }
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onLightningStrike(LightningStrikeEvent event) {
        // Lightning and thunder are cancelled in every world, whatever enabled_worlds holds.
        event.setCancelled(true);
    }
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onThunderChange(ThunderChangeEvent event) {
        event.setCancelled(true);
    }
}
