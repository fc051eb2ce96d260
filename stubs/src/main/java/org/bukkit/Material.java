// Stand-in for the Bukkit API's materials: only those that the plug-in's code and config.yml name.
package org.bukkit;

import java.util.Locale;

public enum Material {
    BLUE_DYE,
    GRAY_STAINED_GLASS_PANE;

    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
