/*
 * Handles /boostclaim. The "reload" and "help" arguments are passed to helper objects, and each
 * helper checks the admin permission itself. Any other argument, or none, leads to a claim, which
 * requires a player sender holding boostclaim.use.
 */
package com.zenlavia.nitroboostclaim.commands;

import com.zenlavia.nitroboostclaim.MainClass;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Claim implements CommandExecutor {

    private final MainClass plugin;
    private final Reload reloadCommand;
    private final Help helpCommand;

    public Claim(MainClass plugin) {
        this.plugin = plugin;
        this.reloadCommand = new Reload(plugin);
        this.helpCommand = new Help(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Subcommands are matched before the player check, so the console can also reload or show
        // help.
        if (args.length > 0) {
            if (args[0].equalsIgnoreCase("reload")) {
                return reloadCommand.execute(sender);
            }

            if (args[0].equalsIgnoreCase("help")) {
                return helpCommand.execute(sender);
            }
        }

        // An unrecognised first argument, such as "/boostclaim foo", falls through to this point
        // and is handled as a claim.
        if (!(sender instanceof Player player)) {
            plugin.getMessageUtil().send(sender, "PLAYER-ONLY");
            return true;
        }

        if (!player.hasPermission("boostclaim.use")) {
            plugin.getMessageUtil().send(player, "NO-PERMISSION");
            return true;
        }

        // Uses the single-argument claim; GuiListener instead calls claim(player, true).
        plugin.getClaimService().claim(player);
        // Always returns true, so Bukkit never prints the command's usage text.
        return true;
    }
}
