// Stand-in for the Bukkit server API (not the real server): only what the plugins here call.
package org.bukkit;

public enum ChatColor {
    DARK_GRAY('8'), GRAY('7'), GREEN('a'), RED('c'), YELLOW('e'), WHITE('f'), ITALIC('o');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return net.md_5.bungee.api.ChatColor.getByChar(code).toString();
    }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, text);
    }

    public static String stripColor(String text) {
        return net.md_5.bungee.api.ChatColor.stripColor(text);
    }
}
