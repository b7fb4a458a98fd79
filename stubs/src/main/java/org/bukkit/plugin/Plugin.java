package org.bukkit.plugin;

/**
 * Stand-in for Paper's Plugin, not the real one.
 */
public interface Plugin {

    String getName();
}
