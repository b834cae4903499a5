/*
 * Handles the npc command. "create" spawns an NPC at the sender, "move <name>" sends that NPC to
 * the sender's cursor, and "goto" sends the nearest free NPC there.
 */
package com.lordenia.npctest;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class NPCCommands implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] arg) {
        if (arg.length > 0) {
            // The cast assumes the sender is a player.
            Player player = (Player)sender;
            String subCommand = arg[0];

            if (subCommand.equalsIgnoreCase("create")) {
                CsNPCManager.createNewNPC(player.getLocation());
            } else if (subCommand.equalsIgnoreCase("move") && arg.length > 1) {
                CsNPC n = CsNPCManager.getNPC(arg[1]);
                if (n != null) {
                    n.walkToPlayerCursor(player);
                }
            } else if (subCommand.equalsIgnoreCase("goto")) {
                CsNPC n = CsNPCManager.getNearestFreeNPC(player.getLocation());
                if (n != null) {
                    n.walkToPlayerCursor(player);
                }
            }
        }

        // Sent after every call, including successful subcommands and unknown or missing
        // arguments.
        sender.sendMessage(ChatColor.GRAY + "/npc help");

        // Returning true keeps Bukkit from printing the command's usage text.
        return true;
    }

}
