package com.zenlavia.nitroboostclaim.util;

import java.util.regex.Pattern;

public final class ColorUtil {

    private static final Pattern CODE = Pattern.compile("&([0-9a-fk-orA-FK-OR])");

    private ColorUtil() {
    }

    /**
     * Turns '&' colour and format codes into the section-sign codes that Minecraft shows.
     */
    public static String legacy(String text) {
        return CODE.matcher(text).replaceAll(match -> "\u00A7" + match.group(1).toLowerCase());
    }
}
