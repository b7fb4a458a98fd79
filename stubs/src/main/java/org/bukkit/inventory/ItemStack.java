/*
 * Whole item arrays are written with Java object serialization, unlike Paper, which writes its own
 * versioned item format, so bytes from one cannot be read by the other.
 */
package org.bukkit.inventory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UncheckedIOException;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stand-in for Paper's ItemStack, not the real one: a material, an amount and item meta. As on
 * Paper, getItemMeta hands out a copy, which changes the stack only through setItemMeta.
 */
public class ItemStack implements Serializable {

    private final Material type;
    private int amount = 1;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    public ItemMeta getItemMeta() {
        if (type == Material.AIR) {
            return null;
        }
        return meta == null ? new ItemMeta() : (ItemMeta) read(write(meta));
    }

    /**
     * Always returns true, while Paper returns false and leaves the stack unchanged when the meta
     * does not fit the item's material.
     */
    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : (ItemMeta) read(write(itemMeta));
        return true;
    }

    public static byte[] serializeItemsAsBytes(ItemStack... items) {
        return write(items);
    }

    public static ItemStack[] deserializeItemsFromBytes(byte[] bytes) {
        return (ItemStack[]) read(bytes);
    }

    private static byte[] write(Object value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    private static Object read(byte[] bytes) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException("Not a serialized item", e);
        }
    }

    @Override
    public String toString() {
        return (type + " x" + amount + " " + (meta == null ? "" : meta)).trim();
    }
}
