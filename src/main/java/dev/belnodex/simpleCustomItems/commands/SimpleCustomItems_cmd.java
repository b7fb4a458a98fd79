package dev.belnodex.simpleCustomItems.commands;

import dev.belnodex.simpleCustomItems.Main;
import dev.belnodex.simpleCustomItems.utils.ConfigManager;
import dev.belnodex.simpleCustomItems.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Handles the main plugin command with the subcommands "about" and "reload". The fields are read
 * when the object is built, so Main.getInstance() and its config manager must already exist at
 * that point.
 */
public class SimpleCustomItems_cmd implements CommandExecutor, TabCompleter {
    // Main class instance
    private Main main = Main.getInstance();

    // Prefix for messages
    private String prefix = main.PREFIX;

    // Configuration manager instance
    private ConfigManager configManager = main.getConfigManager();

    // Configuration files
    private FileConfiguration cfg = configManager.getConfig();
    private FileConfiguration msgs = configManager.getMessages();

    /**
     * Handles the command execution.
     *
     * @param sender  The entity that sent the command
     * @param command The command that was executed
     * @param label   The alias of the command
     * @param args    The arguments passed with the command
     * @return false when the sender lacks the permission, else true
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The prefix is read again on every call, so a prefix that changed after this object was
        // built is still used.
        prefix = main.PREFIX;

        // Check if arguments length is not equal to 1
        if (args.length != 1) {
            sender.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("simplecustomitems.usage")));
            return false;
        }

        // Check the argument to determine the action
        switch (args[0]) {
            // Subcommand names are matched case-sensitively, and "about" needs no permission.
            case "about":
                // Display information about the plugin
                sender.sendMessage(prefix);
                sender.sendMessage(prefix + MessageUtils.setColercodes("&7Name: &e" + main.getDescription().getName()));
                sender.sendMessage(prefix + MessageUtils.setColercodes("&7Authors: &e" + main.getDescription().getAuthors()));
                sender.sendMessage(prefix + MessageUtils.setColercodes("&7Version: &e" + main.getDescription().getVersion()));
                sender.sendMessage(prefix + MessageUtils.setColercodes("&7MC-Version: &e" + main.getDescription().getAPIVersion()));
                sender.sendMessage(prefix);
                break;

            case "reload":
                // Reload plugin configuration
                if (!sender.hasPermission("simplecustomitems.admin.reload")) {
                    sender.sendMessage(prefix + MessageUtils.setColercodes(cfg.getString("messages.noPerms")));
                    return false;
                }
                // The "reloading" message is sent before either reload call runs.
                sender.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("reload.reloading")));
                configManager.reloadConfigs(sender);
                configManager.reloadConfigsSilence();
                break;

            default:
                // Display usage message for invalid arguments
                sender.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("simplecustomitems.usage")));
                break;
        }
        return true;
    }

    /**
     * Provides tab completions for the command arguments.
     *
     * @param sender  The entity that sent the command
     * @param command The command for which completions are requested
     * @param label   The alias of the command
     * @param args    The arguments passed with the command
     * @return A list of tab completions
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        List<String> completions = new ArrayList<>();
        List<String> types = new ArrayList<>();

        // Add tab completion options based on permissions
        types.add("about");
        // "reload" is suggested only to senders holding the same permission that onCommand checks
        // before reloading.
        if (sender.hasPermission("simplecustomitems.admin.reload")) {
            types.add("reload");
        }

        // Populate completions based on the current input
        if (args.length == 0) {
            String partial = args[0];
            for (String str : types) {
                if (str.startsWith(partial)) {
                    completions.add(str);
                }
            }
        } else if (args.length == 1) {
            // Only the first argument gets suggestions, using a case-sensitive prefix match. Later
            // arguments get an empty list.
            String partial = args[0];
            for (String str : types) {
                if (str.startsWith(partial)) {
                    completions.add(str);
                }
            }
        }

        // An empty list means no suggestions at all. Returning null would make Bukkit fall back to
        // suggesting player names.
        return completions;
    }
}
