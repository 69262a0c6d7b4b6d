// Stand-in for Bukkit's LightningStrikeEvent.
package org.bukkit.event.weather;

import org.bukkit.event.Event;

public class LightningStrikeEvent extends Event {
}
