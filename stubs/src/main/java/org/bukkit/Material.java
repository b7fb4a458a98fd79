package org.bukkit;

/**
 * Stand-in for Paper's Material, not the real one: the few materials that the config and the runs use.
 */
public enum Material {
    AIR, ARROW, BARRIER, PAPER, STONE, DIAMOND_SWORD
}
