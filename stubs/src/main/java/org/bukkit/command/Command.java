package org.bukkit.command;

/**
 * Stand-in for Paper's Command, not the real one: the type that executors and completers get.
 */
public class Command {
}
