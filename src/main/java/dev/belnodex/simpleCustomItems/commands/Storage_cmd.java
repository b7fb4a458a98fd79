package dev.belnodex.simpleCustomItems.commands;

import com.nexomc.nexo.api.NexoItems;

import dev.belnodex.simpleCustomItems.Main;
import dev.belnodex.simpleCustomItems.storage.StorageManager;
import dev.belnodex.simpleCustomItems.utils.ConfigManager;
import dev.belnodex.simpleCustomItems.utils.MessageUtils;

import io.th0rgal.oraxen.api.OraxenItems;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/**
 * Handles the storage command and its tab completion, and listens for clicks in the storage GUI.
 * Clicks are only handled when the class is also registered as an event listener.
 */
public class Storage_cmd implements CommandExecutor, TabCompleter, Listener {

    // Main class instance, configuration manager instance, and configuration files
    private MiniMessage mm = MiniMessage.miniMessage();
    private Main main = Main.getInstance();
    private String prefix = main.PREFIX;
    private ConfigManager configManager = main.getConfigManager();
    private FileConfiguration cfg = configManager.getConfig();
    private FileConfiguration msgs = configManager.getMessages();

    // Define the number of items per page for the storage GUI
    private final int ITEMS_PER_PAGE = cfg.getInt("guis.storage.rows", 5) * 9;

    /**
     * Executes when the command is used.
     *
     * @param sender  The entity that sent the command.
     * @param command The command that was executed.
     * @param label   The alias of the command that was used.
     * @param args    The arguments passed to the command.
     * @return false when the sender, the arguments or the held item are refused, else true.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        prefix = main.PREFIX;

        // Check if the command sender is a player
        if (!(sender instanceof Player)) {
            sender.sendMessage(prefix + MessageUtils.setColercodes(cfg.getString("messages.noPlayer")));
            return false;
        }

        // Check if the player has the required permission
        if (!sender.hasPermission("simplecustomitems.admin.storage")) {
            sender.sendMessage(prefix + MessageUtils.setColercodes(cfg.getString("messages.noPerms")));
            return false;
        }

        // Check if the correct number of arguments are provided
        if (args.length != 1) {
            sender.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("storage.usage")));
            return false;
        }

        // The instanceof check above guarantees this cast succeeds.
        Player player = (Player) sender;
        // The argument is lower-cased, so the suggested "addItem" matches the "additem" case.
        switch (args[0].toLowerCase()) {
            case "gui":
                // Open the storage GUI
                openStorageGUI(player, 1);
                break;

            case "size":
                // Display the current storage size
                sender.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("storage.info-size").replaceAll("%datafile_size%", StorageManager.getDataFileSize())));
                break;

            case "additem":
                // Add the item in the player's hand to the storage
                ItemStack handItem = player.getInventory().getItemInMainHand();
                if (handItem == null || handItem.getType() == Material.AIR) {
                    sender.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("storage.no-item")));
                    return false;
                }

                // A null storage is treated as empty. The array grows by one and the hand item
                // goes last. For example, 3 stored items become an array of length 4 with the hand
                // item at index 3. The item is not taken out of the player's hand.
                ItemStack[] oldStorageContents = StorageManager.getStorageItems();
                if (oldStorageContents == null) {
                    oldStorageContents = new ItemStack[0];
                }
                ItemStack[] newStorageContents = Arrays.copyOf(oldStorageContents, oldStorageContents.length + 1);
                newStorageContents[oldStorageContents.length] = handItem;

                StorageManager.setStorageItems(newStorageContents);

                sender.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("storage.item-added").replaceAll("%datafile_size%", StorageManager.getDataFileSize())));
                break;

            default:
                // Display the usage message for invalid arguments
                sender.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("storage.usage")));
                break;
        }

        return true;
    }

    /**
     * Opens the storage GUI for the given player and page.
     *
     * @param player The player to open the GUI for.
     * @param page   The page number of the storage GUI to display.
     */
    private void openStorageGUI(Player player, int page) {
        // Set the player's current GUI page in their persistent data container
        PersistentDataContainer container = player.getPersistentDataContainer();
        // The page is stored on the player so the click handler knows which page is open. It is
        // written before the empty-storage check, so it is set even when no GUI opens.
        container.set(new NamespacedKey(main, "page"), PersistentDataType.INTEGER, page);

        // Create the GUI inventory with a title
        Inventory gui = Bukkit.createInventory(null, cfg.getInt("guis.storage.rows") * 9 + 9, mm.deserialize(cfg.getString("guis.storage.title", "<light_purple><b>SCI</b> <dark_gray> - <dark_purple><b>Storage</b>")));

        // With no storage at all, only a message is sent and no inventory is opened.
        if (StorageManager.getStorageItems() == null) {
            player.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("storage.no-items")));
            return;
        }

        // Retrieve the items from storage
        ItemStack[] items = StorageManager.getStorageItems();
        // Page numbers start at 1. With 5 rows there are 45 items per page, so page 2 shows
        // indices 45 up to min(90, items.length).
        int startIndex = (page - 1) * ITEMS_PER_PAGE;
        int endIndex = Math.min(startIndex + ITEMS_PER_PAGE, items.length);

        // Add items to the GUI for the current page
        for (int i = startIndex; i < endIndex; i++) {
            ItemStack item = items[i];
            ItemMeta meta = item.getItemMeta();
            List<String> lore = new ArrayList<>();
            if (meta.getLore() != null) {
                lore = meta.getLore();
            }
            for (String loreLine : cfg.getStringList("guis.storage.item-settings.lore")) {
                lore.add(MessageUtils.setColercodes(loreLine));
            }
            meta.setLore(lore);
            // storageId is the absolute index into the storage array, not the slot. The click
            // handler uses it to find the stored item again.
            meta.getPersistentDataContainer().set(new NamespacedKey(main, "storageId"), PersistentDataType.INTEGER, i);
            item.setItemMeta(meta);
            // addItem fills the first free slots. A page holds at most rows*9 items, and the
            // inventory has one extra row, so the bottom row stays free for the buttons set below.
            gui.addItem(item);
        }

        // Add navigation buttons if there are more items to display
        int totalPages = (int) Math.ceil((double) items.length / ITEMS_PER_PAGE);
        if (page > 1) {
            // Button slots in the config are 1-based within the bottom row. With 5 rows, slot 3
            // becomes index 45 + 2 = 47.
            gui.setItem(cfg.getInt("guis.storage.rows") * 9 + (cfg.getInt("guis.storage.bottom-row.previous.slot", 3) - 1), createNavigationButton("previous", page - 1));
        }
        if (page < totalPages) {
            gui.setItem(cfg.getInt("guis.storage.rows") * 9 + (cfg.getInt("guis.storage.bottom-row.next.slot", 7) - 1), createNavigationButton("next", page + 1));
        }

        // Add a close button to the GUI
        String closeMaterial = cfg.getString("guis.storage.bottom-row.close.type");
        ItemStack closeButton = createItemStack(closeMaterial, Material.BARRIER);
        ItemMeta closeMeta = closeButton.getItemMeta();
        closeMeta.setDisplayName(MessageUtils.setColercodes(cfg.getString("guis.storage.bottom-row.close.name")));
        List<String> closeLore = new ArrayList<>();
        for (String loreLine : cfg.getStringList("guis.storage.bottom-row.close.lore")) {
            closeLore.add(MessageUtils.setColercodes(loreLine));
        }
        closeMeta.setLore(closeLore);
        closeButton.setItemMeta(closeMeta);
        gui.setItem(cfg.getInt("guis.storage.rows") * 9 + (cfg.getInt("guis.storage.bottom-row.close.slot", 5) - 1), closeButton);

        // Open the GUI for the player
        player.openInventory(gui);
    }

    /**
     * Creates an ItemStack from a material string or default material.
     * Handles Nexo and Oraxen items as well.
     *
     * @param materialString The string representation of the material.
     * @param defaultMaterial The default material if the string is invalid.
     * @return The created ItemStack.
     */
    private ItemStack createItemStack(String materialString, Material defaultMaterial) {
        // A "nexo:" or "oraxen:" prefix looks the id up in that plugin's items. Anything else must
        // be an exact, case-sensitive Material enum name. If it isn't, the default material is
        // used and a warning is logged.
        if (materialString.startsWith("nexo:")) {
            return NexoItems.itemFromId(materialString.replaceFirst("nexo:", "")).build();
        } else if (materialString.startsWith("oraxen:")) {
            return OraxenItems.getItemById(materialString.replaceFirst("oraxen:", "")).build();
        } else {
            try {
                return new ItemStack(Material.valueOf(materialString));
            } catch (Exception e) {
                main.getLogger().warning("Invalid item type in configuration: " + materialString);
                return new ItemStack(defaultMaterial);
            }
        }
    }

    /**
     * Creates a navigation button for the storage GUI.
     *
     * @param direction The direction of the navigation button (previous/next).
     * @param page The target page number.
     * @return The created navigation button ItemStack.
     */
    private ItemStack createNavigationButton(String direction, int page) {
        // Any direction other than "previous" is treated as "next".
        String materialString = direction.equals("previous") ? cfg.getString("guis.storage.bottom-row.previous.type") : cfg.getString("guis.storage.bottom-row.next.type");
        ItemStack navButton = createItemStack(materialString, Material.ARROW);
        ItemMeta navMeta = navButton.getItemMeta();
        String buttonName = direction.equals("previous") ? cfg.getString("guis.storage.bottom-row.previous.name").replace("%page%", String.valueOf(page)) : cfg.getString("guis.storage.bottom-row.next.name").replace("%page%", String.valueOf(page));
        navMeta.setDisplayName(MessageUtils.setColercodes(buttonName));
        List<String> loreConfig = cfg.getStringList(direction.equals("previous") ? "guis.storage.bottom-row.previous.lore" : "guis.storage.bottom-row.next.lore");
        // %page% is replaced before colour codes are applied.
        List<String> loreLines = loreConfig.stream().map(loreLine -> loreLine.replace("%page%", String.valueOf(page))).map(MessageUtils::setColercodes).collect(Collectors.toList());
        navMeta.setLore(loreLines);
        navButton.setItemMeta(navMeta);
        return navButton;
    }

    /**
     * Handles inventory click events in the storage GUI.
     *
     * @param event The InventoryClickEvent that was triggered.
     */
    @EventHandler
    public void onInvClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) return;
        Player player = (Player) event.getWhoClicked();
        // The storage GUI is recognised only by comparing its title with the configured title.
        if (!event.getView().title().equals(mm.deserialize(cfg.getString("guis.storage.title")))) return;

        // Every click in a view with this title is cancelled before anything else is checked, so
        // nothing can be moved in or out of it.
        event.setCancelled(true);
        ItemStack clickedItem = event.getCurrentItem();
        if (clickedItem == null || clickedItem.getItemMeta() == null) return;
        ItemMeta clickedMeta = clickedItem.getItemMeta();
        PersistentDataContainer playerDataContainer = player.getPersistentDataContainer();

        // Handle the close button click
        if (event.getSlot() == cfg.getInt("guis.storage.rows") * 9 + (cfg.getInt("guis.storage.bottom-row.close.slot", 5) - 1)) {
            player.closeInventory();
            return;
        }

        // Handle navigation button clicks
        if (event.getSlot() == cfg.getInt("guis.storage.rows") * 9 + (cfg.getInt("guis.storage.bottom-row.previous.slot", 3) - 1)) {
            int currentPage = playerDataContainer.get(new NamespacedKey(main, "page"), PersistentDataType.INTEGER);
            if (currentPage > 1) {
                openStorageGUI(player, currentPage - 1);
                playerDataContainer.set(new NamespacedKey(main, "page"), PersistentDataType.INTEGER, currentPage - 1);
            }
            return;
        } else if (event.getSlot() == cfg.getInt("guis.storage.rows") * 9 + (cfg.getInt("guis.storage.bottom-row.next.slot", 7) - 1)) {
            int currentPage = playerDataContainer.get(new NamespacedKey(main, "page"), PersistentDataType.INTEGER);
            // The page count is recomputed from the current storage, because it may have changed
            // since the page was opened.
            int totalPages = (int) Math.ceil((double) StorageManager.getStorageItems().length / ITEMS_PER_PAGE);
            if (currentPage < totalPages) {
                openStorageGUI(player, currentPage + 1);
                playerDataContainer.set(new NamespacedKey(main, "page"), PersistentDataType.INTEGER, currentPage + 1);
            }
            return;
        }

        // Handle item clicks for taking or dropping
        if (event.getClick() == ClickType.LEFT) {
            // Only items carrying a storageId that is still within the storage bounds are handed
            // out. A left click gives the stored item and leaves the storage unchanged.
            ItemStack itemFromStorage = clickedMeta.getPersistentDataContainer().has(new NamespacedKey(main, "storageId")) &&
                    StorageManager.getStorageItems().length > clickedMeta.getPersistentDataContainer().get(new NamespacedKey(main, "storageId"), PersistentDataType.INTEGER) ? StorageManager.getStorageItems()[clickedMeta.getPersistentDataContainer().get(new NamespacedKey(main, "storageId"), PersistentDataType.INTEGER)] : null;
            if (itemFromStorage != null) {
                player.getInventory().addItem(itemFromStorage);
            }
        } else if (event.getClick() == ClickType.DROP) {
            // Pressing the drop key removes the entry, and every later entry shifts down one
            // index. For example, removing id 10 moves the old id 11 to 10. An item without a
            // storageId, such as one in the player's own inventory, is left alone.
            if (!clickedMeta.getPersistentDataContainer().has(new NamespacedKey(main, "storageId"))) return;
            int storageId = clickedMeta.getPersistentDataContainer().get(new NamespacedKey(main, "storageId"), PersistentDataType.INTEGER);
            ItemStack[] oldStorageContents = StorageManager.getStorageItems();
            if (oldStorageContents == null || storageId < 0 || storageId >= oldStorageContents.length) return;
            List<ItemStack> newStorageList = new ArrayList<>(Arrays.asList(oldStorageContents));
            newStorageList.remove(storageId);
            StorageManager.setStorageItems(newStorageList.toArray(new ItemStack[0]));

            int currentPage = playerDataContainer.get(new NamespacedKey(main, "page"), PersistentDataType.INTEGER);
            // The page is reopened so the shown items get storageIds that match the shifted array.
            openStorageGUI(player, currentPage);
        }
    }

    /**
     * Provides tab completions for the command.
     *
     * @param sender The entity that sent the command.
     * @param command The command that was executed.
     * @param label The alias of the command that was used.
     * @param args The arguments passed to the command.
     * @return A list of tab completion options.
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        List<String> completions = new ArrayList<>();
        List<String> types = new ArrayList<>();
        // Players without the storage permission get no suggestions.
        if (sender.hasPermission("simplecustomitems.admin.storage")) {
            types.add("gui");
            types.add("addItem");
            types.add("size");
        }

        // Provide completions based on the current arguments
        if (args.length == 0) {
            String partial = args[0];
            for (String str : types) {
                if (str.startsWith(partial)) {
                    completions.add(str);
                }
            }
        } else if (args.length == 1) {
            // The prefix match is case-sensitive. Typing "addi" does not match the suggestion
            // "addItem", but "addI" does.
            String partial = args[0];
            for (String str : types) {
                if (str.startsWith(partial)) {
                    completions.add(str);
                }
            }
        }
        return completions;
    }
}
