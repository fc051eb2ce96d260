/*
 * Handles clicks while the claim GUI is the top inventory. Every such click is cancelled, so no
 * items move, and clicks outside the top inventory or on any slot other than the claim slot are
 * then ignored. A click on the claim slot takes a per-player lock from GuiGuard, closes the menu
 * and runs the claim with the GUI flag. If the claim throws, the lock is released here and the
 * exception is rethrown.
 */
package com.zenlavia.nitroboostclaim.gui;

import com.zenlavia.nitroboostclaim.MainClass;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class GuiListener implements Listener {

    private final MainClass plugin;
    private final GuiGuard guiGuard;

    public GuiListener(MainClass plugin, GuiGuard guiGuard) {
        this.plugin = plugin;
        this.guiGuard = guiGuard;
    }

    /**
     * HIGHEST runs late among listeners, so this cancellation overrides listeners at lower
     * priorities.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player player)) {
            return;
        }

        if (!(event.getView().getTopInventory().getHolder() instanceof BoostClaimHolder)) {
            return;
        }

        // The click is cancelled before the slot checks, so clicks and shift-clicks in the
        // player's own inventory are blocked too while the menu is open.
        event.setCancelled(true);

        // Raw slots 0..topSize-1 belong to the menu, and the player's inventory comes after them;
        // with a 54-slot menu, raw slot 60 is in the player's inventory and is ignored.
        int clickedSlot = event.getRawSlot();
        int topSize = event.getView().getTopInventory().getSize();

        if (clickedSlot < 0 || clickedSlot >= topSize) {
            return;
        }

        int claimSlot = plugin.getGuiBuilder().getClaimSlot(topSize);

        if (clickedSlot != claimSlot) {
            return;
        }

        // A false result means this player already holds the lock, so repeated clicks do not start
        // a second claim.
        if (!guiGuard.tryLock(player)) {
            return;
        }

        player.closeInventory();

        try {
            plugin.getClaimService().claim(player, true);
        } catch (Exception ex) {
            // Release the lock so the player is not stuck if the claim fails
            guiGuard.unlock(player);
            // The exception is rethrown after unlocking, so it still surfaces to Bukkit's event
            // handling.
            throw ex;
        }
    }
}
