package io.th0rgal.oraxen.api;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stand-in for Oraxen's item registry, not the real one: every id gives a builder of a
 * placeholder PAPER item named "oraxen:<id>".
 */
public final class OraxenItems {

    public static ItemBuilder getItemById(String id) {
        return new ItemBuilder(id);
    }

    public record ItemBuilder(String id) {

        public ItemStack build() {
            ItemStack item = new ItemStack(Material.PAPER);
            ItemMeta meta = item.getItemMeta();
            meta.itemName(Component.text("oraxen:" + id));
            item.setItemMeta(meta);
            return item;
        }
    }
}
