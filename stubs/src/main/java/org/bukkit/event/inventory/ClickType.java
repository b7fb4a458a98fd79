package org.bukkit.event.inventory;

/**
 * Stand-in for Paper's ClickType, not the real one: the clicks that the plugin handles.
 */
public enum ClickType {
    LEFT, DROP
}
