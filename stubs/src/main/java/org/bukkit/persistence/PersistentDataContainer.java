/*
 * The type arguments are ignored, whereas Paper checks stored values against the given type.
 */
package org.bukkit.persistence;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

/**
 * Stand-in for Paper's PersistentDataContainer, not the real one: values by namespaced key.
 */
public class PersistentDataContainer implements Serializable {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
        values.put(key.toString(), value);
    }

    @SuppressWarnings("unchecked")
    public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) {
        return (C) values.get(key.toString());
    }

    public boolean has(NamespacedKey key) {
        return values.containsKey(key.toString());
    }
}
