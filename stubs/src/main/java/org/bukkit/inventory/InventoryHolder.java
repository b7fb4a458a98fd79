package org.bukkit.inventory;

/**
 * Stand-in for Paper's InventoryHolder, not the real one.
 */
public interface InventoryHolder {
}
