package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;

/**
 * Stand-in for Paper's Inventory, not the real one: a row of slots with the title it was created
 * with.
 */
public class Inventory {

    private final ItemStack[] contents;
    private final Component title;

    public Inventory(int size, Component title) {
        this.contents = new ItemStack[size];
        this.title = title;
    }

    public Component title() {
        return title;
    }

    public int getSize() {
        return contents.length;
    }

    /**
     * The item in the slot, or null when it is empty.
     */
    public ItemStack getItem(int index) {
        ItemStack item = contents[index];
        return item == null || item.getType() == Material.AIR ? null : item;
    }

    public void setItem(int index, ItemStack item) {
        contents[index] = item;
    }

    /**
     * Puts each item into the first free slot; an item with no free slot left is dropped.
     */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            for (int slot = 0; slot < contents.length; slot++) {
                if (getItem(slot) == null) {
                    contents[slot] = item;
                    break;
                }
            }
        }
    }
}
