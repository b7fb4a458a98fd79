/*
 * Checks what the plugin writes to its data folder when it starts, and how /simplecustomitems
 * answers about, reload and wrong input, with the completions it offers with and without the
 * reload permission.
 */
package dev.belnodex.simpleCustomItems;

import static dev.belnodex.simpleCustomItems.StandIn.assertContains;
import static dev.belnodex.simpleCustomItems.StandIn.assertCount;
import static dev.belnodex.simpleCustomItems.StandIn.assertLacks;
import static dev.belnodex.simpleCustomItems.StandIn.edit;
import static dev.belnodex.simpleCustomItems.StandIn.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The plugin's start and the /simplecustomitems command.
 */
class PluginStartTest {

    @TempDir
    Path server;

    @Test
    void startWritesTheConfigurationFilesAndAnEmptyDataFile() throws Exception {
        // With no steps the plugin only starts, which is enough for ConfigManager to copy both
        // files from the jar and to create data.yml.
        run(server);
        Path folder = server.resolve("plugins/SimpleCustomItems");
        assertContains(Files.readString(folder.resolve("config.yml")), "prefix:", "guis:");
        assertContains(Files.readString(folder.resolve("messages.yml")), "customitems:", "reload:");
        // data.yml is created empty and is still empty after the run.
        assertEquals("", Files.readString(folder.resolve("data.yml")));
    }

    @Test
    void aboutShowsWhatPluginYmlSays() throws Exception {
        String out = run(server, "/simplecustomitems about");
        assertContains(out, "Name: §eSimpleCustomItems", "Authors: §e[belnodex]", "Version: §e1.0", "MC-Version: §e1.21");
        // The bare "/simplecustomitems" line is what the command prints when its executor returns
        // false, so its absence shows that about succeeded.
        assertLacks(out, "/simplecustomitems\n");
    }

    @Test
    void noArgumentOrAWrongOneShowsTheUsage() throws Exception {
        String out = run(server, "/simplecustomitems", "/simplecustomitems About", "/simplecustomitems about reload");
        // "About" fails because the subcommand is matched case-sensitively, and "about reload"
        // fails on the extra argument, so all three lines print the usage.
        assertCount(out, 3, "/simplecustomitems <about|reload>");
    }

    @Test
    void reloadReadsEditedMessagesAndPrefix() throws Exception {
        // The edits run after the start, between typed lines, so only the reload reads the new
        // prefix and the new usage text.
        String out = run(server,
                edit(server, "messages.yml", "'&e/simplecustomitems <about|reload>'", "'Type about or reload'"),
                edit(server, "config.yml", "'&8[&dSCI&8] &7'", "'[New] '"),
                "/simplecustomitems reload", "/simplecustomitems");
        assertContains(out, "Reloading the configuration", "[New] §aThe configuration was reloaded.", "[New] Type about or reload");
    }

    @Test
    void reloadNeedsItsPermission() throws Exception {
        String out = run(server, "perm simplecustomitems.admin.reload false", "/simplecustomitems reload");
        assertContains(out, "You do not have permission");
        assertLacks(out, "reloaded");
    }

    @Test
    void tabCompletionOffersReloadOnlyWithItsPermission() throws Exception {
        String out = run(server, "tab /simplecustomitems ", "tab /simplecustomitems r", "tab /simplecustomitems about ",
                "perm simplecustomitems.admin.reload false", "tab /simplecustomitems re", "tab /simplecustomitems ");
        // Nothing is offered after "about ". Without the permission, "re" matches nothing and an
        // empty argument offers only about.
        assertEquals("[about, reload]\n[reload]\n[]\n[]\n[about]\n", out);
    }
}
