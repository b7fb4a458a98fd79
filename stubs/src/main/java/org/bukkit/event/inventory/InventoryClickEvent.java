package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Paper's InventoryClickEvent, not the real one: a click on one raw slot of the open
 * view. Raw slots past the top inventory are the player's 27 main slots, then the hotbar 0-8.
 */
public class InventoryClickEvent {

    private final InventoryView view;
    private final int rawSlot;
    private final ClickType click;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, int rawSlot, ClickType click) {
        this.view = view;
        this.rawSlot = rawSlot;
        this.click = click;
    }

    public Player getWhoClicked() {
        return view.getPlayer();
    }

    public InventoryView getView() {
        return view;
    }

    public ItemStack getCurrentItem() {
        return (rawSlot < topSize() ? view.getTopInventory() : view.getPlayer().getInventory()).getItem(getSlot());
    }

    public int getSlot() {
        return rawSlot < topSize() ? rawSlot : (rawSlot - topSize() + 9) % 36;
    }

    private int topSize() {
        return view.getTopInventory().getSize();
    }

    public ClickType getClick() {
        return click;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
