/*
 * Suggests completions for the first argument only: each of help and reload that begins with what
 * was typed, checked after lowercasing the typed text; any later argument gets an empty list.
 */
package com.zenlavia.nitroboostclaim.commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class BoostClaimTabCompleter implements TabCompleter {

    private static final List<String> SUBCOMMANDS = List.of("help", "reload");

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        if (args.length == 1) {
            for (String subcommand : SUBCOMMANDS) {
                // "RE" becomes "re" and so matches reload, while an empty argument matches both
                // subcommands.
                if (subcommand.startsWith(args[0].toLowerCase())) {
                    completions.add(subcommand);
                }
            }
        }
        return completions;
    }
}
