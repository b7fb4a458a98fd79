/*
 * Fills the storage with stones named 1, 2, 3 and so on through storeStones, opens the GUI and
 * clicks slots. The printed slot lines and the "[open]", "[closed]" and "[click cancelled]"
 * markers show the result. Splitting the output on "[open]" gives the text before the first page
 * and then one part for each page opened.
 */
package dev.belnodex.simpleCustomItems;

import static dev.belnodex.simpleCustomItems.StandIn.assertContains;
import static dev.belnodex.simpleCustomItems.StandIn.assertCount;
import static dev.belnodex.simpleCustomItems.StandIn.assertLacks;
import static dev.belnodex.simpleCustomItems.StandIn.edit;
import static dev.belnodex.simpleCustomItems.StandIn.run;
import static dev.belnodex.simpleCustomItems.StandIn.storeStones;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The /storage command and the clicks in its GUI. With the shipped config.yml a page holds 45
 * items; the bottom row has previous in slot 47, close in 49 and next in 51.
 */
class StorageTest {

    /**
     * The line the GUI adds, after an empty lore line, to each stored item it shows.
     */
    private static final String GUI_LORE = "<gray>Left click: </gray><green>take the item";

    @TempDir
    Path server;

    @Test
    void addItemStoresACopyOfTheHeldItemAndSizeReportsTheDataFile() throws Exception {
        // The first addItem has nothing in hand and is refused; the later one keeps the named
        // sword in hand. The size is the byte count divided by 1024, with two decimals and a dot:
        // for example 2048 bytes gives "2.00 KB".
        String out = run(server, "/storage addItem", "hand DIAMOND_SWORD", "/customitems name Kept", "/storage addItem", "show", "/storage size");
        long bytes = Files.size(server.resolve("plugins/SimpleCustomItems/data.yml"));
        String size = String.format("%.2f KB", bytes / 1024.0).replace(',', '.');
        assertContains(out, "§cHold an item in your main hand.", "The item was added to the storage. §7Storage file: §e" + size,
                "hand: DIAMOND_SWORD x1 name=Kept\n", "The storage file is §e" + size + " §7large.");
    }

    @Test
    void guiShowsPageOneWithTheAddedLoreAndTheButtons() throws Exception {
        // 46 stones fill slots 0 to 44 with stones 1 to 45, and stone 46 goes to page 2. So page 1
        // has a next button but nothing in slot 47.
        String out = run(server, storeStones(46), "/storage gui");
        assertContains(out, "  0: STONE x1 name=1 lore=[, " + GUI_LORE, "  44: STONE x1 name=45 lore=[", "  49: BARRIER x1 displayname=<red>Close\n",
                "  51: ARROW x1 displayname=<yellow>Next page lore=[<gray>Go to page 2]\n");
        assertLacks(out, "name=46 lore", "  47: ");
    }

    @Test
    void clicksTakePageDeleteAndCloseAndAreAllCancelled() throws Exception {
        // Every click on the open GUI is cancelled, even the one at slot 81, past the bottom row.
        // The last click comes after close and finds no inventory.
        String out = run(server, storeStones(46), "hand AIR", "/storage gui", "click 2 LEFT", "show", "click 81 DROP", "click 51 LEFT",
                "click 47 LEFT", "click 0 DROP", "click 49 LEFT", "click 0 LEFT");
        assertCount(out, 6, "[click cancelled]");
        assertLacks(out, "[ERROR]");
        String[] pages = out.split("\\[open]", -1);
        // A left click gives stone 3 to the empty hand, and page 2 still starts at stone 46, so
        // taking an item leaves it in the storage.
        assertContains(pages[1], "[click cancelled]\nhand: STONE x1 name=3\n");
        assertContains(pages[2], "  0: STONE x1 name=46 lore=[");
        assertContains(pages[3], "  0: STONE x1 name=1 lore=[");
        // The DROP click on slot 0 deleted stone 1 and reopened page 1. Page 1 now holds the 45
        // stones 2 to 46, so it has no next button.
        assertContains(pages[4], "  0: STONE x1 name=2 lore=[", "  44: STONE x1 name=46 lore=[", "[closed]\n[click cancelled]\nNo inventory is open\n");
        assertLacks(pages[4], "  51: ");
    }

    @Test
    void pagesTurnOnlyWhereThereArePages() throws Exception {
        // 91 stones make pages of 45, 45 and 1. Previous on page 1 and next on page 3 open
        // nothing, so the GUI opens four times (gui, page 2, page 3, page 2), which gives five
        // parts.
        String out = run(server, storeStones(91), "/storage gui", "click 47 LEFT", "click 51 LEFT", "click 51 LEFT", "click 51 LEFT", "click 47 LEFT");
        String[] pages = out.split("\\[open]", -1);
        assertEquals(5, pages.length, out);
        assertContains(pages[2], "  0: STONE x1 name=46 lore=[", "Previous page lore=[<gray>Go to page 1]", "Next page lore=[<gray>Go to page 3]");
        assertContains(pages[3], "  0: STONE x1 name=91 lore=[", "Previous page");
        assertLacks(pages[3], "Next page");
        assertContains(pages[4], "  0: STONE x1 name=46 lore=[");
    }

    @Test
    void theStorageSurvivesARestart() throws Exception {
        // The second run reuses the folder, so the sword stored in the first run shows on page 1.
        // Taking it gives back its enchantment without the GUI lore.
        run(server, "hand DIAMOND_SWORD", "/customitems enchant mending 1", "/storage addItem");
        String out = run(server, "/storage gui", "click 0 LEFT", "show");
        assertContains(out, "  0: DIAMOND_SWORD x1 lore=[, " + GUI_LORE, "hand: DIAMOND_SWORD x1 enchants={MENDING=1}\n");
    }

    @Test
    void buttonTypesComeFromNexoAndOraxenAndAnUnknownMaterialFallsBack() throws Exception {
        // Button types prefixed "nexo:" or "oraxen:" are built from those plugins' items. GLASS is
        // no material this server knows, so a warning is logged and the close button falls back to
        // BARRIER.
        String out = run(server,
                edit(server, "config.yml", "previous:\n        type: ARROW", "previous:\n        type: nexo:back"),
                edit(server, "config.yml", "next:\n        type: ARROW", "next:\n        type: oraxen:forward"),
                edit(server, "config.yml", "type: BARRIER", "type: GLASS"),
                "/simplecustomitems reload", storeStones(46), "/storage gui", "click 51 LEFT");
        assertContains(out, "[WARNING] Invalid item type in configuration: GLASS", "  49: BARRIER x1 displayname=<red>Close",
                "  51: PAPER x1 name=oraxen:forward displayname=<yellow>Next page", "  47: PAPER x1 name=nexo:back displayname=<yellow>Previous page");
    }

    @Test
    void onlyPlayersWithThePermissionUseTheStorage() throws Exception {
        // The console is refused. "/storage" alone and the unknown "list" print the usage twice.
        // Without simplecustomitems.admin.storage, size is refused, the default "/storage" line
        // follows, and tab offers nothing.
        String out = run(server, "console /storage size", "/storage", "/storage list", "tab /storage ", "tab /storage a",
                "perm simplecustomitems.admin.storage false", "/storage size", "tab /storage ");
        assertContains(out, "Only players can use this command.", "[gui, addItem, size]\n[addItem]\n",
                "You do not have permission to do that.\n/storage\n[]\n");
        assertCount(out, 2, "/storage <gui|addItem|size>");
        assertLacks(out, "storage file is");
    }
}
