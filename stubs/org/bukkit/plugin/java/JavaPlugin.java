// Stand-in for Bukkit's JavaPlugin, set up by the Server stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.Server;
import org.bukkit.command.Command;

public abstract class JavaPlugin {

    private final Map<String, Command> commands = new HashMap<>();
    private Server server;
    private File configFile;
    private YamlConfiguration config;

    public void init(Server server, File dataFolder, YamlConfiguration description) {
        this.server = server;
        configFile = new File(dataFolder, "config.yml");
        for (String name : description.getConfigurationSection("commands").getKeys(false)) {
            commands.put(name, new Command(description.getString("commands." + name + ".usage")));
        }
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        // Named after the class, while Bukkit's logger prefixes records with the plugin name.
        return Logger.getLogger(getClass().getSimpleName());
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public abstract void onEnable();

    public abstract void onDisable();

    public void saveDefaultConfig() {
        configFile.getParentFile().mkdirs();
        try (InputStream bundled = getClass().getResourceAsStream("/config.yml")) {
            if (!configFile.exists()) {
                Files.copy(bundled, configFile.toPath());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public YamlConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        // Unlike Bukkit, which also sets the bundled config.yml as defaults, this reads only the
        // file, so keys it lacks come back absent.
        config = YamlConfiguration.loadConfiguration(configFile);
    }
}
