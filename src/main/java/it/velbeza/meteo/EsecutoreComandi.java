/*
 * Runs the plugin's command: exactly one argument, "reload", makes the Meteo plugin reread its
 * config.yml and confirms with a message to the sender.
 */
package it.velbeza.meteo;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class EsecutoreComandi implements CommandExecutor {

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Anything but "reload" returns false: the server shows the usage.
        if (args.length == 1 && args[0].equals("reload")) {
            Meteo.getPluginMeteo().reloadConfig();
            sender.sendMessage("config.yml reloaded.");
            return true;
        }
        return false;
    }
}
