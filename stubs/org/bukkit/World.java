// Stand-in for Bukkit's World.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.weather.WeatherChangeEvent;

public class World {

    private final List<Player> players = new ArrayList<>();
    private final Server server;
    private final String name;
    private long time;
    private boolean storm;

    public World(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Player> getPlayers() {
        return players;
    }

    public long getTime() {
        return time;
    }

    /**
     * Keeps only time % 24000, so -1 stays -1, while Bukkit wraps it into 0 to 23999.
     */
    public void setTime(long time) {
        this.time = time % 24000;
    }

    public boolean hasStorm() {
        return storm;
    }

    public void setStorm(boolean storm) {
        if (storm != this.storm && !server.callEvent(new WeatherChangeEvent(this, storm)).isCancelled()) {
            this.storm = storm;
            System.out.println(name + ": " + (storm ? "rain" : "clear"));
        }
    }
}
