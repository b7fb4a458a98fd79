package org.bukkit.event;

/**
 * Stand-in for Paper's Listener, not the real one.
 */
public interface Listener {
}
