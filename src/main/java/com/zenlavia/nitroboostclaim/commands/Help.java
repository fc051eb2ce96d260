/*
 * Sends every line of the HELP list in messages.yml, each with its colour codes translated, to
 * senders holding boostclaim.admin.
 */
package com.zenlavia.nitroboostclaim.commands;

import com.zenlavia.nitroboostclaim.MainClass;

import java.util.List;

import org.bukkit.command.CommandSender;

public class Help {

    private final MainClass plugin;

    public Help(MainClass plugin) {
        this.plugin = plugin;
    }

    public boolean execute(CommandSender sender) {
        if (!sender.hasPermission("boostclaim.admin")) {
            plugin.getMessageUtil().send(sender, "NO-PERMISSION");
            return true;
        }

        // A missing HELP key gives an empty list, and then nothing is sent.
        List<String> lines = plugin.getMessages().getStringList("HELP");
        for (String line : lines) {
            sender.sendMessage(plugin.getMessageUtil().color(line));
        }
        return true;
    }
}
