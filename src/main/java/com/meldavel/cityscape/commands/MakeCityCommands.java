/*
 * Makes a city at the block the player is looking at, or switches debugging on or off for that
 * player. A city is stored in the static cities map under the current cityCount only when makeCity
 * succeeds, and the counter is then raised, so city numbers start at 0 and are the ones
 * CityCommands looks up. Console senders are refused because both paths need a Player.
 */
package com.meldavel.cityscape.commands;

import com.meldavel.cityscape.CityMaker;
import com.meldavel.cityscape.files.DebugFiles;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/*******************************************************************************
 * This class handles commands. */
public class MakeCityCommands implements CommandExecutor
{
	/**
	 * Keys are handed out in order from cityCount; a failed build uses up no number.
	 */
	public static HashMap<Integer, CityMaker> cities = new HashMap<Integer, CityMaker>();
	public static int cityCount = 0;
	
	/*
	 * Make a city, or turn debugging on/off. */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		if (!(sender instanceof Player))
		{
			sender.sendMessage(ChatColor.GOLD + "[CK] " + ChatColor.RED
				+ "You cannot use that command from the console.");
			return true;
		}
		Player player = (Player)sender;
		
		if ((args.length >= 2)
			&& args[0].equalsIgnoreCase("debug"))
		{
			try
			{
				// parseBoolean gives true only for "true" in any case, so "yes" means off; "1" and
				// "0" are then checked as extra spellings.
				boolean debugState = Boolean.parseBoolean(args[1]);
				if (args[1].equals("1"))
					debugState = true;
				else if (args[1].equals("0"))
					debugState = false;
				DebugFiles.setDebugging(player, debugState);
				if (debugState)
					sender.sendMessage("You are now debugging.");
				else
					sender.sendMessage("You are no longer debugging.");
			}
			catch(NumberFormatException e)
			{
				sender.sendMessage("Not a bool.");
			}
			return true;
		}

		// Looks along the player's line of sight for up to 100 blocks.
		Location point = player.getTargetBlock(null, 100).getLocation();
		if (null != point)
		{
			CityMaker cm = null;
			if (args.length >= 1)
			{
				// A first argument is parsed as a long and handed to CityMaker as its second
				// constructor argument.
				cm = new CityMaker(point, Long.parseLong(args[0]));
			}
			else
			{
				cm = new CityMaker(point);
			}

			if (cm.makeCity())
			{
				MakeCityCommands.cities.put(MakeCityCommands.cityCount, cm);
				sender.sendMessage("Making city '"
					+ MakeCityCommands.cityCount
					+ "'.");
				++MakeCityCommands.cityCount;
			}
			else
			{
				sender.sendMessage("Unable to make city.");
			}
		}
		else
		{
			sender.sendMessage("No point.");
		}

		return true;
	}	// onCommand

}	// class MakeCityCommands
