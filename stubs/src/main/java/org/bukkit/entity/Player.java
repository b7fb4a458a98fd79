package org.bukkit.entity;

import java.io.PrintStream;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.persistence.PersistentDataContainer;

/**
 * Stand-in for Paper's Player, not the real one: an inventory, a persistent data container and one
 * open inventory view, which it prints when it opens or closes.
 */
public class Player extends CommandSender {

    private final PlayerInventory inventory = new PlayerInventory();
    private final PersistentDataContainer container = new PersistentDataContainer();
    private InventoryView openView;

    public Player(PrintStream out) {
        super(out);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return container;
    }

    /**
     * Opens the inventory and prints its title and each filled slot.
     */
    public InventoryView openInventory(Inventory top) {
        openView = new InventoryView(this, top);
        out.println("[open] " + MiniMessage.miniMessage().serialize(top.title()));
        for (int slot = 0; slot < top.getSize(); slot++) {
            ItemStack item = top.getItem(slot);
            if (item != null) {
                out.println("  " + slot + ": " + item);
            }
        }
        return openView;
    }

    /**
     * The open inventory view, or null when none is open.
     */
    public InventoryView getOpenInventory() {
        return openView;
    }

    public void closeInventory() {
        openView = null;
        out.println("[closed]");
    }
}
