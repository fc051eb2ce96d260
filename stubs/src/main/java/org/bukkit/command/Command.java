// Stand-in for the Bukkit API's Command, handed to executors and tab completers.
package org.bukkit.command;

public class Command {
}
