/*
 * Decides from config and a per-player data file whether a player may claim again. Entries live
 * under players.<uuid> as a claimed flag and a last-claim timestamp in milliseconds. Both are
 * written by markClaimed and saved at once, while canClaim, getRemainingMillis and
 * hasClaimedAlready only read them.
 */
package com.zenlavia.nitroboostclaim.service;

import com.zenlavia.nitroboostclaim.MainClass;

import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CooldownManager {

    private final MainClass plugin;

    public CooldownManager(MainClass plugin) {
        this.plugin = plugin;
    }

    public boolean isEnabled() {
        return plugin.getConfig().getBoolean("COOLDOWN.ENABLED", true);
    }

    public String getMode() {
        // Upper-casing lets the comparisons in canClaim match values such as once or time written
        // in any case.
        return plugin.getConfig().getString("COOLDOWN.MODE", "TIME").toUpperCase();
    }

    public long getCooldownSeconds() {
        return plugin.getConfig().getLong("COOLDOWN.SECONDS", 60);
    }

    public boolean canClaim(Player player) {
        if (!isEnabled()) return true;

        UUID uuid = player.getUniqueId();
        FileConfiguration data = plugin.getDataFile();
        String base = "players." + uuid;

        if (getMode().equals("ONCE")) {
            return !data.getBoolean(base + ".claimed", false);
        }

        if (getMode().equals("TIME")) {
            // A player with no record reads 0, so now minus 0 far exceeds any cooldown and the
            // claim is allowed; with the default 60 seconds the window is 60000 ms.
            long lastClaim = data.getLong(base + ".last-claim", 0L);
            long now = System.currentTimeMillis();
            long cooldownMillis = getCooldownSeconds() * 1000L;
            return (now - lastClaim) >= cooldownMillis;
        }

        // Any mode other than ONCE or TIME falls through to true, so no limit applies.
        return true;
    }

    public void markClaimed(Player player) {
        UUID uuid = player.getUniqueId();
        FileConfiguration data = plugin.getDataFile();
        String base = "players." + uuid;

        data.set(base + ".claimed", true);
        data.set(base + ".last-claim", System.currentTimeMillis());
        plugin.saveDataFile();
    }

    public long getRemainingMillis(Player player) {
        UUID uuid = player.getUniqueId();
        FileConfiguration data = plugin.getDataFile();
        String base = "players." + uuid;
        long lastClaim = data.getLong(base + ".last-claim", 0L);
        long cooldownMillis = getCooldownSeconds() * 1000L;
        long now = System.currentTimeMillis();
        // Clamped at zero: with a 60000 ms cooldown and a claim 70000 ms ago the result is 0, not
        // -10000.
        return Math.max(0L, cooldownMillis - (now - lastClaim));
    }

    public boolean hasClaimedAlready(Player player) {
        UUID uuid = player.getUniqueId();
        return plugin.getDataFile().getBoolean("players." + uuid + ".claimed", false);
    }

    public String formatRemaining(long millis) {
        // Sub-second values round up to 1s; 125000 ms gives 125 s, shown as 2m 5s.
        long totalSeconds = Math.max(1L, millis / 1000L);
        long minutes = totalSeconds / 60L;
        long seconds = totalSeconds % 60L;

        if (minutes > 0L) {
            return minutes + "m " + seconds + "s";
        }
        return seconds + "s";
    }
}
