package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * Stand-in for Paper's PlayerInventory, not the real one: 36 slots, of which slot 0 is the main
 * hand. The held stack is handed out itself, so changes to it change what the player holds.
 */
public class PlayerInventory extends Inventory {

    public PlayerInventory() {
        super(36, null);
    }

    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(0);
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    public void setItemInMainHand(ItemStack item) {
        setItem(0, item);
    }
}
