package dev.belnodex.simpleCustomItems.utils;

import org.bukkit.inventory.ItemStack;

/**
 * Turns an item array into the text that data.yml keeps under "storage", and back.
 */
public class Base64 {

    public static String itemStackArrayToBase64(ItemStack[] items) {
        return java.util.Base64.getEncoder().encodeToString(ItemStack.serializeItemsAsBytes(items));
    }

    public static ItemStack[] itemStackArrayFromBase64(String data) {
        return ItemStack.deserializeItemsFromBytes(java.util.Base64.getDecoder().decode(data));
    }
}
