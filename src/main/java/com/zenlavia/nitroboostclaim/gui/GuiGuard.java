package com.zenlavia.nitroboostclaim.gui;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * One lock for each player, so that a player's claims cannot overlap.
 */
public class GuiGuard {

    private final Set<UUID> locked = new HashSet<>();

    public boolean tryLock(Player player) {
        return locked.add(player.getUniqueId());
    }

    public void unlock(Player player) {
        locked.remove(player.getUniqueId());
    }

    public void clear() {
        locked.clear();
    }
}
