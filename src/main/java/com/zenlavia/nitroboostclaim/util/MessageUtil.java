/*
 * Builds chat messages from the messages config: the PREFIX value goes in front of the text at the
 * given path, and the result passes through ColorUtil.legacy before sending.
 */
package com.zenlavia.nitroboostclaim.util;

import com.zenlavia.nitroboostclaim.MainClass;

import org.bukkit.command.CommandSender;

public class MessageUtil {

    private final MainClass plugin;

    public MessageUtil(MainClass plugin) {
        this.plugin = plugin;
    }

    public void send(CommandSender sender, String path) {
        String prefix = plugin.getMessages().getString("PREFIX", "");
        // A path missing from the messages config sends a red notice naming the path instead of
        // failing.
        String message = plugin.getMessages().getString(path, "&cMissing message: " + path);
        sender.sendMessage(ColorUtil.legacy(prefix + message));
    }

    public void send(CommandSender sender, String path, String placeholder, String value) {
        String prefix = plugin.getMessages().getString("PREFIX", "");
        String message = plugin.getMessages().getString(path, "&cMissing message: " + path);
        // Every occurrence of the placeholder is replaced, for example {time} with 2m 5s.
        message = message.replace(placeholder, value);
        sender.sendMessage(ColorUtil.legacy(prefix + message));
    }

    public String color(String text) {
        return ColorUtil.legacy(text);
    }
}
