// Stand-in for the Bukkit API's Player: what it receives and opens is printed by the stand-in server.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Server;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player implements HumanEntity {

    private final Server server;
    private final String name;
    private boolean op;
    private InventoryView openInventory;

    public Player(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Made from the name, as an offline-mode server does, so it stays the same after a restart.
     */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public boolean hasPermission(String permission) {
        // An operator holds every permission here; in Bukkit, a permission whose default is false
        // or not op is withheld from operators.
        return op || server.isGrantedByDefault(permission);
    }

    @Override
    public void sendMessage(String message) {
        server.print("to " + name + ": " + message);
    }

    public InventoryView getOpenInventory() {
        return openInventory;
    }

    public InventoryView openInventory(Inventory inventory) {
        openInventory = new InventoryView(this, inventory);
        server.print(name + " opened \"" + inventory.getTitle() + "\", size " + inventory.getSize());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                server.print("  slot " + slot + ": " + inventory.getItem(slot));
            }
        }
        return openInventory;
    }

    public void closeInventory() {
        if (openInventory != null) {
            openInventory = null;
            server.print(name + " closed the inventory");
        }
    }
}
