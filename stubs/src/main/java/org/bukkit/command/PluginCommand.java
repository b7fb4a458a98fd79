package org.bukkit.command;

import java.util.List;

/**
 * Stand-in for Paper's PluginCommand, not the real one: hands a command and its completion to the
 * executor and tab completer that the plugin set. When the executor returns false, the sender gets
 * the default usage "/label", as plugin.yml gives no usage of its own.
 */
public class PluginCommand extends Command {

    private CommandExecutor executor;
    private TabCompleter completer;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        boolean success = executor.onCommand(sender, this, commandLabel, args);
        if (!success) {
            sender.sendMessage("/" + commandLabel);
        }
        return success;
    }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return completer == null ? List.of() : completer.onTabComplete(sender, this, alias, args);
    }
}
