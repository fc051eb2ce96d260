/*
 * Runs one player's reward claim: it takes a per-player lock from the guard, then checks in order
 * that the account is linked to Discord, that the linked member holds the booster role and that
 * the cooldown allows a claim. If all pass, it records the claim, dispatches the configured reward
 * commands from the console and sends a success message. Each failed check sends its own message
 * and stops, and the finally block releases the lock on every exit from the checks.
 */
package com.zenlavia.nitroboostclaim.service;

import com.zenlavia.nitroboostclaim.MainClass;
import com.zenlavia.nitroboostclaim.gui.GuiGuard;
import com.zenlavia.nitroboostclaim.srvhook.DiscordSRVHook;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ClaimService {

    private final MainClass plugin;
    private final DiscordSRVHook hook;
    private final CooldownManager cooldownManager;
    private final GuiGuard guiGuard;

    public ClaimService(MainClass plugin, DiscordSRVHook hook, CooldownManager cooldownManager, GuiGuard guiGuard) {
        this.plugin = plugin;
        this.hook = hook;
        this.cooldownManager = cooldownManager;
        this.guiGuard = guiGuard;
    }

    public void claim(Player player) {
        claim(player, false);
    }

    /**
     * If tryLock refuses, the call ends silently before the try block, so nothing is unlocked.
     */
    public void claim(Player player, boolean alreadyLocked) {
        boolean lockedHere = false;

        if (!alreadyLocked) {
            if (!guiGuard.tryLock(player)) return;
            lockedHere = true;
        }

        try {
            if (!hook.isLinked(player)) {
                plugin.getMessageUtil().send(player, "ACCOUNT-NOT-LINKED");
                return;
            }

            if (!hook.hasBoosterRole(player)) {
                plugin.getMessageUtil().send(player, "NO-ROLE-FOUND");
                return;
            }

            if (!cooldownManager.canClaim(player)) {
                // ONCE mode has no time left to report, so a fixed message replaces the countdown.
                if (cooldownManager.isEnabled() && cooldownManager.getMode().equalsIgnoreCase("ONCE")) {
                    plugin.getMessageUtil().send(player, "ALREADY-CLAIMED");
                    return;
                }

                long remaining = cooldownManager.getRemainingMillis(player);
                String formatted = cooldownManager.formatRemaining(remaining);
                plugin.getMessageUtil().send(player, "ON-COOLDOWN", "{time}", formatted);
                return;
            }

            // The claim is saved before any command runs, so a command that throws still leaves
            // the player marked as claimed.
            cooldownManager.markClaimed(player);

            // An empty or missing list dispatches nothing, yet the success message is still sent.
            List<String> commands = plugin.getConfig().getStringList("REWARD-COMMANDS");
            for (String command : commands) {
                String parsed = command.replace("{player}", player.getName());
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), parsed);
            }

            plugin.getMessageUtil().send(player, "REWARD-CLAIMED");

        } finally {
            // The lock is released here whether it was taken by this call or by the caller
            if (lockedHere || alreadyLocked) {
                guiGuard.unlock(player);
            }
        }
    }
}
