package org.bukkit.persistence;

/**
 * Stand-in for Paper's PersistentDataType, not the real one: the type of a stored value.
 */
public interface PersistentDataType<P, C> {

    PersistentDataType<Integer, Integer> INTEGER = new PersistentDataType<>() { };
}
