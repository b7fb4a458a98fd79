/*
 * Converts ampersand-prefixed color codes in chat text into the color codes Minecraft displays.
 */
package dev.belnodex.simpleCustomItems.utils;

import org.bukkit.ChatColor;

public class MessageUtils {

    public static String setColercodes(String message) {
        // Ersetzt Farbcodes mit Minecraft-Farbcodes
        return ChatColor.translateAlternateColorCodes('&', message);
    }


}
