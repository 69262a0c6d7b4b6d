// Stand-in for Bukkit's WeatherChangeEvent.
package org.bukkit.event.weather;

import org.bukkit.World;
import org.bukkit.event.Event;

/**
 * Extends Event directly; Bukkit's extends WeatherEvent.
 */
public class WeatherChangeEvent extends Event {

    private final World world;
    private final boolean storm;

    public WeatherChangeEvent(World world, boolean storm) {
        this.world = world;
        this.storm = storm;
    }

    public World getWorld() {
        return world;
    }

    public boolean toWeatherState() {
        return storm;
    }
}
