/*
 * Marks an inventory as the claim GUI, so GuiListener can recognise it by type; it keeps no
 * inventory reference.
 */
package com.zenlavia.nitroboostclaim.gui;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class BoostClaimHolder implements InventoryHolder {

    @Override
    public Inventory getInventory() {
        return null;
    }
}
