/*
 * Admin-only reload. It calls MainClass.reloadPlugin to re-read the config, messages and data
 * files and clear the GUI locks, then confirms with the RELOADED message.
 */
package com.zenlavia.nitroboostclaim.commands;

import com.zenlavia.nitroboostclaim.MainClass;

import org.bukkit.command.CommandSender;

public class Reload {

    private final MainClass plugin;

    public Reload(MainClass plugin) {
        this.plugin = plugin;
    }

    public boolean execute(CommandSender sender) {
        if (!sender.hasPermission("boostclaim.admin")) {
            plugin.getMessageUtil().send(sender, "NO-PERMISSION");
            return true;
        }

        // The permission is checked first, so unauthorised senders never cause a disk reload.
        plugin.reloadPlugin();
        plugin.getMessageUtil().send(sender, "RELOADED");
        return true;
    }
}
