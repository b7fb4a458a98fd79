/*
 * Drives /customitems through typed lines: "hand X" puts an item in the main hand, "show" prints
 * the held item, "perm <name> false" takes away one permission, "console" sends a line from the
 * console and "tab" prints the completions. Each test then checks the messages and the item lines
 * that show printed. All the subcommands work on the main-hand item, so every test starts by
 * holding one.
 */
package dev.belnodex.simpleCustomItems;

import static dev.belnodex.simpleCustomItems.StandIn.assertContains;
import static dev.belnodex.simpleCustomItems.StandIn.assertCount;
import static dev.belnodex.simpleCustomItems.StandIn.assertLacks;
import static dev.belnodex.simpleCustomItems.StandIn.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The /customitems command on the item in the player's main hand.
 */
class CustomItemsTest {

    /**
     * A new folder for each test method, so config.yml, messages.yml and data.yml start as the
     * plugin writes them on its first start.
     */
    @TempDir
    Path server;

    @Test
    void nameSetsTheItemName() throws Exception {
        // The name keeps its tag text exactly as typed, with no <!italic> added, unlike
        // displayname below.
        String out = run(server, "hand DIAMOND_SWORD", "/customitems name <red>Big Sword", "show");
        assertContains(out, "The item name was set.", "hand: DIAMOND_SWORD x1 name=<red>Big Sword\n");
    }

    @Test
    void displaynameIsNotItalicUnlessTheTextAsks() throws Exception {
        // Display name text gets an <!italic> prefix unless it already holds <italic>:
        // "<blue>Blade" becomes "<!italic><blue>Blade", while "<italic>Slanted" stays as typed.
        String out = run(server, "hand STONE", "/customitems displayname <blue>Blade", "show",
                "/customitems displayname <italic>Slanted", "show");
        assertContains(out, "The display name was set.", "displayname=<!italic><blue>Blade\n", "displayname=<italic>Slanted\n");
    }

    @Test
    void loreLinesAreAddedSetAndRemovedCountingFromOneAndCleared() throws Exception {
        // Lore lines count from 1. After two adds, "set 1" replaces the first line and keeps the
        // second, "remove 2" drops the second, and after clear the item prints as the bare "hand:
        // STONE x1".
        String out = run(server, "hand STONE", "/customitems lore add first", "/customitems lore add <gray>second line",
                "/customitems lore set 1 <green>changed", "show", "/customitems lore remove 2", "show", "/customitems lore clear", "show");
        assertContains(out, "The lore line was added.", "The lore line was changed.", "The lore line was removed.", "The lore was cleared.",
                "lore=[<!italic><green>changed, <!italic><gray>second line]\n", "lore=[<!italic><green>changed]\n", "hand: STONE x1\n");
    }

    @Test
    void loreRejectsLinesThatDoNotExistAndNonNumbers() throws Exception {
        // With one lore line, "remove 0" and "set 2" point outside the lore, while "one" and "x"
        // cannot be parsed, which gives two errors of each kind; the only line survives unchanged.
        String out = run(server, "hand STONE", "/customitems lore add only", "/customitems lore remove 0",
                "/customitems lore set 2 text", "/customitems lore remove one", "/customitems lore set x text", "show");
        assertCount(out, 2, "This lore line does not exist.");
        assertCount(out, 2, "The line must be a number.");
        assertContains(out, "lore=[<!italic>only]\n");
    }

    @Test
    void enchantAddsLevelsFromOneTo255AndRmenchantRemoves() throws Exception {
        // Enchantment names match in any case ("unbreaking", "sharpness"), show lists them in
        // upper case with their levels, and 255 is still accepted.
        String out = run(server, "hand DIAMOND_SWORD", "/customitems enchant SHARPNESS 255", "/customitems enchant unbreaking 1", "show",
                "/customitems rmenchant sharpness", "show");
        assertContains(out, "The enchantment was added.", "enchants={SHARPNESS=255, UNBREAKING=1}\n",
                "The enchantment was removed.", "enchants={UNBREAKING=1}\n");
    }

    @Test
    void enchantRejectsUnknownNamesAndLevelsOutsideTheRange() throws Exception {
        // "sharp" is unknown both to enchant and to rmenchant, which gives two errors. The levels
        // 0, 256 and "five" each give the range error, three in all, so the sword ends with no
        // enchantments.
        String out = run(server, "hand DIAMOND_SWORD", "/customitems enchant sharp 1", "/customitems rmenchant sharp",
                "/customitems enchant sharpness 0", "/customitems enchant sharpness 256", "/customitems enchant sharpness five", "show");
        assertCount(out, 2, "This enchantment does not exist.");
        assertCount(out, 3, "The level must be a number from 1 to 255.");
        assertContains(out, "hand: DIAMOND_SWORD x1\n");
    }

    @Test
    void flagsAreAddedAndRemovedByName() throws Exception {
        // Flag names match in any case. "hide" is no full flag name, so addflag and rmflag both
        // refuse it, and only HIDE_DYE is left.
        String out = run(server, "hand STONE", "/customitems addflag hide_enchants", "/customitems addflag HIDE_DYE",
                "/customitems rmflag hide_enchants", "/customitems addflag hide", "/customitems rmflag hide", "show");
        assertContains(out, "The item flag was added.", "The item flag was removed.", "flags=[HIDE_DYE]\n");
        assertCount(out, 2, "This item flag does not exist.");
    }

    @Test
    void unbreakableAndHidetooltipTakeTrueOrFalse() throws Exception {
        // The reply echoes the value as typed ("TRUE"). "yes" and "1" are refused, so hide-tooltip
        // stays on while unbreakable goes off.
        String out = run(server, "hand STONE", "/customitems unbreakable TRUE", "/customitems hidetooltip true", "show",
                "/customitems unbreakable false", "/customitems unbreakable yes", "/customitems hidetooltip 1", "show");
        assertContains(out, "Unbreakable is now §eTRUE", "Hide tooltip is now §etrue", "hand: STONE x1 unbreakable hide-tooltip\n",
                "Unbreakable is now §efalse", "hand: STONE x1 hide-tooltip\n");
        assertCount(out, 2, "Use true or false.");
    }

    @Test
    void amountTakesOneTo64AndCustommodeldataOneUp() throws Exception {
        // Amount takes 1 to 64, so 0, 65 and "many" give three errors. Custom model data 0 is
        // below its lower bound of 1, so 1001 stays.
        String out = run(server, "hand STONE", "/customitems amount 64", "/customitems custommodeldata 1001", "/customitems amount 0",
                "/customitems amount 65", "/customitems amount many", "/customitems custommodeldata 0", "show");
        assertContains(out, "The amount is now §e64", "The custom model data is now §e1001", "hand: STONE x64 custommodeldata=1001\n",
                "The custom model data must be a number from 1 up.");
        assertCount(out, 3, "The amount must be a number from 1 to 64.");
    }

    @Test
    void unknownSubcommandOrMissingArgumentShowsTheUsageAndLeavesTheItem() throws Exception {
        // Six lines are wrong or short (no subcommand, an unknown one, missing text, an unknown
        // lore action, a missing level). Each prints the usage block, and its last line is counted
        // here.
        String out = run(server, "hand STONE", "/customitems", "/customitems rename x", "/customitems name",
                "/customitems lore add", "/customitems lore insert 1 x", "/customitems enchant sharpness", "show");
        assertCount(out, 6, "/customitems custommodeldata <number>");
        assertContains(out, "hand: STONE x1\n");
    }

    @Test
    void emptyHandConsoleAndMissingPermissionsAreTurnedAway() throws Exception {
        // The first name runs with an empty hand, and the console line is refused as not a player.
        // Then taking away simplecustomitems.name blocks name, and taking away
        // simplecustomitems.use blocks lore clear as well, which gives two refusals and leaves the
        // stone unchanged.
        String out = run(server, "/customitems name x", "console /customitems name x", "hand STONE",
                "perm simplecustomitems.name false", "/customitems name x", "perm simplecustomitems.use false", "/customitems lore clear", "show");
        assertContains(out, "Hold an item in your main hand.", "Only players can use this command.", "hand: STONE x1\n");
        assertCount(out, 2, "You do not have permission to do that.");
    }

    @Test
    void tabCompletionFollowsPermissionsAndTheItem() throws Exception {
        // Completions filter by the typed prefix: "a" gives amount and addflag, and "lore set"
        // offers one number for each existing lore line, here 1 and 2. Without
        // simplecustomitems.amount only addflag is left, and without simplecustomitems.use nothing
        // is offered.
        String out = run(server, "hand STONE", "/customitems lore add a", "/customitems lore add b",
                "tab /customitems ", "tab /customitems a", "tab /customitems addflag hide_d", "tab /customitems rmenchant SH",
                "tab /customitems lore ", "tab /customitems lore set ", "tab /customitems unbreakable f",
                "perm simplecustomitems.amount false", "tab /customitems a", "perm simplecustomitems.use false", "tab /customitems ");
        // The output is cut at "[name" to skip the replies to the two lore adds; the empty last
        // element adds the final newline.
        assertEquals(String.join("\n", "[name, displayname, lore, enchant, rmenchant, unbreakable, hidetooltip, amount, addflag, rmflag, custommodeldata]",
                "[amount, addflag]", "[HIDE_DESTROYS, HIDE_DYE]", "[SHARPNESS]", "[add, set, remove]", "[1, 2]", "[false]", "[addflag]", "[]", ""),
                out.substring(out.indexOf("[name")));
    }
}
