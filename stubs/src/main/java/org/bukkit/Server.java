package org.bukkit;

import org.bukkit.plugin.PluginManager;

/**
 * Stand-in for Paper's Server, not the real one: it only holds the plugin manager.
 */
public class Server {

    private final PluginManager pluginManager = new PluginManager();

    public PluginManager getPluginManager() {
        return pluginManager;
    }
}
