package dev.belnodex.simpleCustomItems;

import dev.belnodex.simpleCustomItems.commands.CustomItems_cmd;
import dev.belnodex.simpleCustomItems.commands.SimpleCustomItems_cmd;
import dev.belnodex.simpleCustomItems.commands.Storage_cmd;
import dev.belnodex.simpleCustomItems.storage.StorageManager;
import dev.belnodex.simpleCustomItems.utils.ConfigManager;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's main class. It registers the commands and the storage GUI listener when the plugin
 * is enabled and saves the storage when it is disabled.
 */
public final class Main extends JavaPlugin {

    // Prefix for messages, set from config.yml by the config manager on every (re)load
    public static String PREFIX = "";

    // Main class instance
    private static Main instance;

    // Configuration manager instance
    private ConfigManager configManager;

    /**
     * Sets the instance and the config manager first, because the command classes and
     * StorageManager read both in their field initialisers, then registers the commands.
     */
    @Override
    public void onEnable() {
        instance = this;
        configManager = new ConfigManager(this);

        SimpleCustomItems_cmd simpleCustomItemsCmd = new SimpleCustomItems_cmd();
        getCommand("simplecustomitems").setExecutor(simpleCustomItemsCmd);
        getCommand("simplecustomitems").setTabCompleter(simpleCustomItemsCmd);

        CustomItems_cmd customItemsCmd = new CustomItems_cmd();
        getCommand("customitems").setExecutor(customItemsCmd);
        getCommand("customitems").setTabCompleter(customItemsCmd);

        // The same object handles the command and the clicks in the storage GUI it opens
        Storage_cmd storageCmd = new Storage_cmd();
        getCommand("storage").setExecutor(storageCmd);
        getCommand("storage").setTabCompleter(storageCmd);
        getServer().getPluginManager().registerEvents(storageCmd, this);
    }

    /**
     * Saves the storage to data.yml.
     */
    @Override
    public void onDisable() {
        StorageManager.saveStorage();
    }

    public static Main getInstance() {
        return instance;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }
}
