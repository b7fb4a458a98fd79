package org.bukkit.enchantments;

import java.util.Locale;

import org.bukkit.NamespacedKey;

/**
 * Stand-in for Paper's Enchantment registry, not the real one: a few real enchantment keys.
 */
public enum Enchantment {
    SHARPNESS, UNBREAKING, EFFICIENCY, FORTUNE, MENDING;

    public NamespacedKey getKey() {
        return NamespacedKey.minecraft(name().toLowerCase(Locale.ROOT));
    }

    public static Enchantment getByKey(NamespacedKey key) {
        for (Enchantment enchantment : values()) {
            if (enchantment.getKey().equals(key)) {
                return enchantment;
            }
        }
        return null;
    }
}
