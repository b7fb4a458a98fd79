package com.nexomc.nexo.api;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stand-in for Nexo's item registry, not the real one: every id gives a builder of a placeholder
 * PAPER item named "nexo:<id>".
 */
public final class NexoItems {

    public static ItemBuilder itemFromId(String id) {
        return new ItemBuilder(id);
    }

    public record ItemBuilder(String id) {

        public ItemStack build() {
            ItemStack item = new ItemStack(Material.PAPER);
            ItemMeta meta = item.getItemMeta();
            meta.itemName(Component.text("nexo:" + id));
            item.setItemMeta(meta);
            return item;
        }
    }
}
