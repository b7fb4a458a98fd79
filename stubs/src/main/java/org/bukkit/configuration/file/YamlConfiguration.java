package org.bukkit.configuration.file;

/**
 * Stand-in for Paper's YamlConfiguration, not the real one: FileConfiguration does the YAML work.
 */
public class YamlConfiguration extends FileConfiguration {
}
