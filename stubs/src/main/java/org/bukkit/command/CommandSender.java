package org.bukkit.command;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Paper's CommandSender, not the real one: prints every message it gets on a line of
 * its own, and holds every permission but those taken away.
 */
public class CommandSender {

    protected final PrintStream out;
    private final Set<String> deniedPermissions = new HashSet<>();

    public CommandSender(PrintStream out) {
        this.out = out;
    }

    public void sendMessage(String message) {
        out.println(message);
    }

    public boolean hasPermission(String name) {
        return !deniedPermissions.contains(name);
    }

    /**
     * Gives or takes away one permission, as the stand-in server's "perm" line asks.
     */
    public void setPermission(String name, boolean value) {
        if (value) {
            deniedPermissions.remove(name);
        } else {
            deniedPermissions.add(name);
        }
    }
}
