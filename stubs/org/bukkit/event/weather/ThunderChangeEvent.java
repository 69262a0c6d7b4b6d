// Stand-in for Bukkit's ThunderChangeEvent.
package org.bukkit.event.weather;

import org.bukkit.event.Event;

public class ThunderChangeEvent extends Event {
}
