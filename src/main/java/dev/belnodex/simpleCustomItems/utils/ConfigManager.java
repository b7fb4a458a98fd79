package dev.belnodex.simpleCustomItems.utils;

import dev.belnodex.simpleCustomItems.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Holds config.yml, messages.yml and data.yml from the plugin's data folder. A reload reads the
 * files again into the same FileConfiguration objects, because the command classes and
 * StorageManager keep those objects in fields.
 */
public class ConfigManager {

    private final Main main;
    private final File configFile;
    private final File messagesFile;
    private final File dataFile;
    private final FileConfiguration config = new YamlConfiguration();
    private final FileConfiguration messages = new YamlConfiguration();
    private final FileConfiguration data = new YamlConfiguration();

    /**
     * Copies config.yml and messages.yml from the jar when they are missing, creates an empty
     * data.yml when it is missing, and loads all three.
     */
    public ConfigManager(Main main) {
        this.main = main;
        configFile = new File(main.getDataFolder(), "config.yml");
        messagesFile = new File(main.getDataFolder(), "messages.yml");
        dataFile = new File(main.getDataFolder(), "data.yml");

        if (!configFile.exists()) {
            main.saveResource("config.yml", false);
        }
        if (!messagesFile.exists()) {
            main.saveResource("messages.yml", false);
        }
        try {
            dataFile.createNewFile();
        } catch (IOException e) {
            main.getLogger().warning("Could not create data.yml! Error: " + e);
        }
        reloadConfigsSilence();
    }

    /**
     * Reads the three files again and sets the prefix from config.yml.
     */
    private void loadConfigs() throws Exception {
        config.load(configFile);
        messages.load(messagesFile);
        data.load(dataFile);
        Main.PREFIX = MessageUtils.setColercodes(config.getString("prefix", ""));
    }

    /**
     * Reloads the files and tells the sender whether it worked.
     */
    public void reloadConfigs(CommandSender sender) {
        try {
            loadConfigs();
            sender.sendMessage(Main.PREFIX + MessageUtils.setColercodes(messages.getString("reload.success")));
        } catch (Exception e) {
            main.getLogger().warning("Could not reload the configuration! Error: " + e);
            sender.sendMessage(Main.PREFIX + MessageUtils.setColercodes(messages.getString("reload.error")));
        }
    }

    /**
     * Reloads the files without telling anyone but the log about an error.
     */
    public void reloadConfigsSilence() {
        try {
            loadConfigs();
        } catch (Exception e) {
            main.getLogger().warning("Could not load the configuration! Error: " + e);
        }
    }

    public void saveData() {
        try {
            data.save(dataFile);
        } catch (IOException e) {
            main.getLogger().warning("Could not save data.yml! Error: " + e);
        }
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public FileConfiguration getMessages() {
        return messages;
    }

    public FileConfiguration getData() {
        return data;
    }

    public File getDataFile() {
        return dataFile;
    }
}
