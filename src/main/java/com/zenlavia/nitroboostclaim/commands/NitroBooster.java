/*
 * Sends PLAYER-ONLY to any sender that is not a player and NO-PERMISSION to a player without
 * boostclaim.use; only a player who passes both checks gets the main inventory, which the plugin's
 * GUI builder makes for that player.
 */
package com.zenlavia.nitroboostclaim.commands;

import com.zenlavia.nitroboostclaim.MainClass;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /nitrobooster by opening the claim GUI, which GuiListener serves.
 */
public class NitroBooster implements CommandExecutor {

    private final MainClass plugin;

    public NitroBooster(MainClass plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            plugin.getMessageUtil().send(sender, "PLAYER-ONLY");
            // Each branch returns true, so Bukkit never adds the command's usage text to these
            // messages.
            return true;
        }

        if (!player.hasPermission("boostclaim.use")) {
            plugin.getMessageUtil().send(player, "NO-PERMISSION");
            return true;
        }

        player.openInventory(plugin.getGuiBuilder().buildMainGui(player));
        return true;
    }
}
