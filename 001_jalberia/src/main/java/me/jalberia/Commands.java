/*
 * Handles the /se command, which lets an operator or a holder of skyblockessentials.change switch
 * five gameplay toggles in the plugin config. Each option name is matched case-insensitively, its
 * value is stored as the string "true" or "false", and the config is saved to disk at once. The
 * listeners in main read these keys through getConfig() at every event, so a change applies right
 * away without a reload. Any input that matches no branch falls through to a false return, which
 * Bukkit answers with the command's usage text.
 */
package me.jalberia;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Commands implements CommandExecutor {

    /**
     * Long chat tag put before confirmations after a setting changes, while cmdprefix is the short
     * tag used for usage and help lines.
     */
    String prefix = ChatColor.GRAY + "[" + ChatColor.GREEN + "Skyblock" + ChatColor.RED + "Essentials" + ChatColor.GRAY + "] ";
    String cmdprefix = ChatColor.GRAY + "[" + ChatColor.GREEN + "S" + ChatColor.RED + "E" + ChatColor.GRAY + "] ";
    /**
     * Plugin instance whose config is changed and saved, passed in by main when it registers this
     * executor.
     */
    main plugin;
    public Commands(main plugin){
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // The label check limits this executor to /se. A sender who is neither op nor holds the
        // permission gets no message and drops to the final false return.
        if (cmd.getLabel().equalsIgnoreCase("se")) {
            if (sender.isOp() || sender.hasPermission("skyblockessentials.change")) {
                // A bare /se answers with a hint and returns true, so Bukkit adds no usage text of
                // its own.
                if (args.length == 0 ){
                    sender.sendMessage(cmdprefix + ChatColor.YELLOW + "Insufficient Arguments! /se help for help!");
                    return true;
                }
                // The help lists the option keys in mixed case, which still works because every
                // comparison below uses equalsIgnoreCase.
                if (args[0].equalsIgnoreCase("help")){
                    sender.sendMessage(cmdprefix + ChatColor.YELLOW + "Possible options to change in game:");
                    sender.sendMessage(cmdprefix + ChatColor.GRAY +  "- Place_Hoppers");
                    sender.sendMessage(cmdprefix + ChatColor.GRAY +  "- Craft_Hoppers");
                    sender.sendMessage(cmdprefix + ChatColor.GRAY +  "- Obsidian_To_Lava");
                    sender.sendMessage(cmdprefix + ChatColor.GRAY +  "- SilkTouch_Grass");
                    sender.sendMessage(cmdprefix + ChatColor.GRAY +  "- Trample_Crops");
                    sender.sendMessage(cmdprefix + ChatColor.YELLOW + "Use: /se <option> <true/false>");
                    sender.sendMessage(cmdprefix + ChatColor.GRAY + "Example: /se place_hoppers true");
                    return true;
                }
                // Every option below needs a true/false value
                if (args.length < 2){
                    // Returning false makes Bukkit send the usage text defined for the command,
                    // e.g. for "/se trample_crops" with no value.
                    return false;
                }
                // Worked example: "/se Place_Hoppers TRUE" matches here and stores "true". A value
                // such as "yes" matches neither inner branch, passes all the other option checks
                // and ends in the false return.
                if (args[0].equalsIgnoreCase("place_hoppers")){
                    if (args[1].equalsIgnoreCase("true")){
                        // Stored as a string rather than a boolean because the listeners read it
                        // with getString and compare it case-insensitively.
                        plugin.getConfig().set("place_hoppers", "true");
                        // Saving right after the set writes config.yml, so the choice survives a
                        // restart.
                        plugin.saveConfig();
                        sender.sendMessage(prefix +  ChatColor.YELLOW + "Hoppers can now be placed!");
                        return true;
                    }
                    else if (args[1].equalsIgnoreCase("false")){
                        plugin.getConfig().set("place_hoppers", "false");
                        plugin.saveConfig();
                        sender.sendMessage(prefix +  ChatColor.YELLOW + "Hoppers can no longer be placed!");
                        return true;
                    }
                }
                if (args[0].equalsIgnoreCase("craft_hoppers")){
                    if (args[1].equalsIgnoreCase("true")){
                        plugin.getConfig().set("craft_hoppers", "true");
                        plugin.saveConfig();
                        sender.sendMessage(prefix +  ChatColor.YELLOW + "Hoppers can now be crafted!");
                        return true;
                    }
                    else if (args[1].equalsIgnoreCase("false")){
                        plugin.getConfig().set("craft_hoppers", "false");
                        plugin.saveConfig();
                        sender.sendMessage(prefix +  ChatColor.YELLOW + "Hoppers can no longer be crafted!");
                        return true;
                    }
                }
                // Unlike the other options, which act as bans when "false", this one enables the
                // obsidian-to-lava conversion in main only when set to "true".
                if (args[0].equalsIgnoreCase("obsidian_to_lava")){
                    if (args[1].equalsIgnoreCase("true")){
                        plugin.getConfig().set("obsidian_to_lava", "true");
                        plugin.saveConfig();
                        sender.sendMessage(prefix +  ChatColor.YELLOW + "Obsidian can now be turned into lava!");
                        return true;
                    }
                    else if (args[1].equalsIgnoreCase("false")){
                        plugin.getConfig().set("obsidian_to_lava", "false");
                        plugin.saveConfig();
                        sender.sendMessage(prefix +  ChatColor.YELLOW + "Obsidian can no longer be turned into lava!");
                        return true;
                    }
                }
                if (args[0].equalsIgnoreCase("silktouch_grass")){
                    if (args[1].equalsIgnoreCase("true")){
                        plugin.getConfig().set("silktouch_grass", "true");
                        plugin.saveConfig();
                        sender.sendMessage(prefix +  ChatColor.YELLOW + "Players can now silk touch grass blocks!");
                        return true;
                    }
                    else if (args[1].equalsIgnoreCase("false")){
                        plugin.getConfig().set("silktouch_grass", "false");
                        plugin.saveConfig();
                        sender.sendMessage(prefix +  ChatColor.YELLOW + "Players can no longer silk touch grass blocks!");
                        return true;
                    }
                }
                if (args[0].equalsIgnoreCase("trample_crops")){
                    if (args[1].equalsIgnoreCase("true")){
                        plugin.getConfig().set("trample_crops", "true");
                        plugin.saveConfig();
                        sender.sendMessage(prefix +  ChatColor.YELLOW + "Crops can now be trampled!");
                        return true;
                    }
                    else if (args[1].equalsIgnoreCase("false")){
                        plugin.getConfig().set("trample_crops", "false");
                        plugin.saveConfig();
                        sender.sendMessage(prefix +  ChatColor.YELLOW + "Crops can no longer be trampled!");
                        return true;
                    }
                }
            }
            }
        // Reached for a missing permission, an unknown option, or a value other than true/false.
        return false;
    }
}
