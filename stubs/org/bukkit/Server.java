// Stand-in for a Bukkit server, with its console.
package org.bukkit;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.weather.LightningStrikeEvent;
import org.bukkit.event.weather.ThunderChangeEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

    private final List<World> worlds = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private JavaPlugin plugin;
    private long tick;

    private record Task(Runnable runnable, long due, long period) {
    }

    public List<World> getWorlds() {
        return worlds;
    }

    /**
     * Returns the server itself, where Bukkit gives a separate PluginManager.
     */
    public Server getPluginManager() {
        return this;
    }

    /**
     * Also the server itself, where Bukkit gives a BukkitScheduler.
     */
    public Server getScheduler() {
        return this;
    }

    public void broadcastMessage(String message) {
        worlds.forEach(world -> world.getPlayers().forEach(player -> player.sendMessage(message)));
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    /**
     * Handlers run in listener and reflection order with priority ignored, whereas Bukkit runs
     * them by priority; returning the event is also unlike Bukkit's void.
     */
    public <T extends Event> T callEvent(T event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                EventHandler handler = method.getAnnotation(EventHandler.class);
                if (handler != null && method.getParameterTypes()[0].isInstance(event)
                        && !(handler.ignoreCancelled() && event.isCancelled())) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return event;
    }

    public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        // Returns nothing, where Bukkit returns a task id.
        tasks.add(new Task(task, tick + delay, -1));
    }

    /**
     * Returns nothing, where Bukkit returns the BukkitTask.
     */
    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(task, tick + delay, period));
    }

    public void cancelTasks(JavaPlugin plugin) {
        // Drops every task whatever the plugin, where Bukkit cancels only that plugin's tasks.
        tasks.clear();
    }

    public void tick() {
        worlds.forEach(world -> world.setTime(world.getTime() + 1));
        tick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.due <= tick && tasks.remove(task)) {
                if (task.period >= 0) {
                    tasks.add(new Task(task.runnable, tick + Math.max(1, task.period), task.period));
                }
                task.runnable.run();
            }
        }
    }

    public JavaPlugin load(File plugins) throws Exception {
        YamlConfiguration description = YamlConfiguration.loadConfiguration(
                new InputStreamReader(getClass().getResourceAsStream("/plugin.yml")));
        plugin = (JavaPlugin) Class.forName(description.getString("main")).getConstructor().newInstance();
        plugin.init(this, new File(plugins, description.getString("name")), description);
        plugin.onEnable();
        return plugin;
    }

    private World world(String name) {
        return worlds.stream().filter(world -> world.getName().equals(name)).findFirst().orElseThrow();
    }

    private void console(String line) {
        String[] words = line.split(" ");
        switch (words[0]) {
            case "join" -> world(words[1]).getPlayers().add(message -> System.out.println(words[2] + " < " + message));
            case "rain", "clear" -> world(words[1]).setStorm(words[0].equals("rain"));
            case "time" -> world(words[1]).setTime(Long.parseLong(words[2]));
            case "thunder", "lightning" -> System.out.println(words[0] + " cancelled: " + callEvent(
                    words[0].equals("thunder") ? new ThunderChangeEvent() : new LightningStrikeEvent()).isCancelled());
            case "stop" -> {
                plugin.onDisable();
                System.exit(0);
            }
            default -> plugin.getCommand(words[0]).execute(System.out::println, words[0],
                    Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        Arrays.stream(args).forEach(name -> server.worlds.add(new World(server, name)));
        server.load(new File("plugins"));
        var clock = Executors.newSingleThreadScheduledExecutor();
        clock.scheduleAtFixedRate(server::tick, 50, 50, TimeUnit.MILLISECONDS);
        var console = new Scanner(System.in);
        while (true) {
            String line = console.hasNextLine() ? console.nextLine() : "stop";
            try {
                clock.submit(() -> server.console(line)).get();
            } catch (Exception e) {
                System.out.println(e.getCause());
            }
        }
    }
}
