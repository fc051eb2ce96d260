/*
 * Answers, through DiscordSRV and its bundled JDA, whether a player's Minecraft account is linked
 * and whether the linked Discord member holds the configured booster role. hasBoosterRole chains
 * getDiscordId, getGuild and getLinkedMember, and any missing piece along the way yields false.
 */
package com.zenlavia.nitroboostclaim.srvhook;

import com.zenlavia.nitroboostclaim.MainClass;

import github.scarsz.discordsrv.DiscordSRV;
import github.scarsz.discordsrv.dependencies.jda.api.entities.Guild;
import github.scarsz.discordsrv.dependencies.jda.api.entities.Member;
import github.scarsz.discordsrv.dependencies.jda.api.entities.Role;
import github.scarsz.discordsrv.util.DiscordUtil;

import org.bukkit.entity.Player;

public class DiscordSRVHook {

    private final MainClass plugin;

    public DiscordSRVHook(MainClass plugin) {
        this.plugin = plugin;
    }

    public boolean isLinked(Player player) {
        String discordId = getDiscordId(player);
        return discordId != null && !discordId.isEmpty();
    }

    public String getDiscordId(Player player) {
        return DiscordSRV.getPlugin().getAccountLinkManager().getDiscordId(player.getUniqueId());
    }

    public Guild getGuild() {
        // A blank GUILD-ID selects the first guild the bot sees, while a set ID that matches no
        // guild returns null.
        String guildId = plugin.getConfig().getString("GUILD-ID", "").trim();

        if (!guildId.isEmpty()) {
            return DiscordUtil.getJda().getGuildById(guildId);
        }

        if (DiscordUtil.getJda().getGuilds().isEmpty()) return null;
        return DiscordUtil.getJda().getGuilds().get(0);
    }

    public Member getLinkedMember(Player player) {
        String discordId = getDiscordId(player);
        if (discordId == null || discordId.isEmpty()) return null;

        Guild guild = getGuild();
        if (guild == null) return null;

        try {
            // complete() blocks the calling thread until Discord answers, and any failure, such as
            // the member not being in the guild, becomes null.
            return guild.retrieveMemberById(discordId).complete();
        } catch (Exception e) {
            return null;
        }
    }

    public boolean hasBoosterRole(Player player) {
        String boosterRoleId = plugin.getConfig().getString("BOOSTER-ROLE-ID", "").trim();
        if (boosterRoleId.isEmpty()) return false;

        Member member = getLinkedMember(player);
        if (member == null) return false;

        // Role IDs are compared as exact strings against the trimmed config value.
        for (Role role : member.getRoles()) {
            if (role.getId().equals(boosterRoleId)) return true;
        }

        return false;
    }
}
