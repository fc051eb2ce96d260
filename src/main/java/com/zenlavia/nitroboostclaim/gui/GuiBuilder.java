/*
 * Builds the claim menu from the GUI-SETTINGS section of the config. It first fixes the size, then
 * can fill every slot with a filler item, then places the claim item at the configured slot over
 * the filler. The config is read on each call, so a reload takes effect the next time the menu
 * opens. getClaimSlot applies the same slot rule for GuiListener, so placing the item and
 * detecting a click on it always agree.
 */
package com.zenlavia.nitroboostclaim.gui;

import com.zenlavia.nitroboostclaim.MainClass;
import com.zenlavia.nitroboostclaim.util.ColorUtil;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GuiBuilder {

    private final MainClass plugin;

    public GuiBuilder(MainClass plugin) {
        this.plugin = plugin;
    }

    public Inventory buildMainGui(Player player) {
        FileConfiguration config = plugin.getConfig();

        String title = config.getString("GUI-SETTINGS.TITLE", "Nitro Booster");
        int size = config.getInt("GUI-SETTINGS.SIZE", 54);

        // Example sizes: 5 becomes 9, 60 becomes 54, and 30 is in range but not a multiple of 9,
        // so it also becomes 54.
        if (size < 9) size = 9;
        if (size > 54) size = 54;
        if (size % 9 != 0) size = 54;

        Inventory inventory = Bukkit.createInventory(new BoostClaimHolder(), size, ColorUtil.legacy(title));

        String fillerName = config.getString("GUI-SETTINGS.FILLER", "");
        // The filler is used only when a non-blank name is set; an unknown material name falls
        // back to gray stained glass.
        if (fillerName != null && !fillerName.trim().isEmpty()) {
            Material fillerMaterial = Material.matchMaterial(fillerName);
            if (fillerMaterial == null) fillerMaterial = Material.GRAY_STAINED_GLASS_PANE;

            ItemStack filler = new ItemStack(fillerMaterial);
            ItemMeta fillerMeta = filler.getItemMeta();
            if (fillerMeta != null) {
                // A single-space name hides the item's default name in its tooltip.
                fillerMeta.setDisplayName(ColorUtil.legacy(" "));
                filler.setItemMeta(fillerMeta);
            }

            // This also fills the claim slot, which is overwritten with the claim item below.
            for (int i = 0; i < inventory.getSize(); i++) {
                inventory.setItem(i, filler);
            }
        }

        // The slot is worked out from the actual inventory size after the fix above.
        int claimSlot = getClaimSlot(inventory.getSize());

        String materialName = config.getString("GUI-SETTINGS.MATERIAL", "BLUE_DYE");
        // matchMaterial returns null for an unknown name, and the fallback is BLUE_DYE.
        Material material = Material.matchMaterial(materialName);
        if (material == null) material = Material.BLUE_DYE;

        ItemStack claimItem = new ItemStack(material);
        ItemMeta meta = claimItem.getItemMeta();

        if (meta != null) {
            meta.setDisplayName(ColorUtil.legacy(config.getString("GUI-SETTINGS.NAME", "&dNitro Boost Claim")));

            // A missing LORE key gives an empty list, so the item gets empty lore.
            List<String> loreLines = config.getStringList("GUI-SETTINGS.LORE");
            List<String> lore = new ArrayList<>();
            for (String line : loreLines) {
                lore.add(ColorUtil.legacy(line));
            }

            meta.setLore(lore);
            claimItem.setItemMeta(meta);
        }

        inventory.setItem(claimSlot, claimItem);
        return inventory;
    }

    /**
     * GuiListener reads the slot here too, so that a click matches where the item was placed.
     */
    public int getClaimSlot(int size) {
        // A slot outside 0..size-1 falls back to 22; for example, a configured 30 with size 27
        // gives 22.
        int claimSlot = plugin.getConfig().getInt("GUI-SETTINGS.CLAIM-SLOT", 22);
        if (claimSlot < 0 || claimSlot >= size) {
            claimSlot = 22;
        }
        return claimSlot;
    }
}
