/*
 * Handles follow-up commands on cities that were already made: upgrade and repair of a building,
 * and setting the building speed of every NPC. Upgrade and repair find their CityMaker by number
 * in the static map that MakeCityCommands fills, so the city must first have been made
 * successfully and given a number there. The only building type recognized is "TH", the town hall.
 * Every path returns true, so Bukkit never shows the command's usage text, and bad input gets a
 * message instead.
 */
package com.meldavel.cityscape.commands;

import com.meldavel.cityscape.BuildingMaker;
import com.meldavel.cityscape.CityMaker;
import com.meldavel.cityscape.CityScape;
import com.lordenia.npctest.CsNPC;
import com.topcat.npclib.entity.NPC;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CityCommands implements CommandExecutor
{
	/*
	* Certain commands that control cities after they're made. */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		// Upgrade takes a city number, a building type and a level, plus an optional fifth word
		// "quick" or "q", for example "upg 0 TH 3 q".
		if ((args.length >= 4)
			&& (args[0].equalsIgnoreCase("upgrade")
				|| args[0].equalsIgnoreCase("upg")))
		{
			try
			{
				int cityNum = Integer.parseInt(args[1]);
				// Both numbers are parsed before any check, so a non-numeric city or level ends in
				// the "NaN." reply.
				int upgradeLevel = Integer.parseInt(args[3]);
				BuildingMaker.BuildingType type = null;
				
				if (!MakeCityCommands.cities.containsKey(cityNum))
				{
					sender.sendMessage("Invalid city.");
					return true;
				}
				
				if (args[2].equalsIgnoreCase("TH"))
					type = BuildingMaker.BuildingType.TOWN_HALL;
				
				if (null == type)
				{
					sender.sendMessage("Invalid building type.");
					return true;
				}
					
				// Only levels 1 through 6 pass; 0 or 7 are rejected here before CityMaker is
				// called.
				if ((upgradeLevel < 1) || (upgradeLevel > 6))
				{
					sender.sendMessage("Invalid upgrade level.");
					return true;
				}
						
				// Quick build mode.
				boolean quickBuild = false;
				if ((args.length >= 5)
					&& (args[4].equalsIgnoreCase("quick")
						|| args[4].equalsIgnoreCase("q")))
				{
					quickBuild = true;
				}
				
				CityMaker cm = MakeCityCommands.cities.get(cityNum);
				// A refusal from CityMaker only produces a message; the command still counts as
				// handled.
				if (!cm.upgradeBuilding(type, upgradeLevel, quickBuild))
					sender.sendMessage("Unable to upgrade.");
				return true;
			}
			catch (NumberFormatException ex)
			{
				sender.sendMessage("NaN.");
				return true;
			}
		}
		else if ((args.length >= 3)
			&& (args[0].equalsIgnoreCase("repair")
				|| args[0].equalsIgnoreCase("rep")))
		{
			// Repair takes a city number and a type, with no level, so the optional quick flag is
			// the fourth word here.
			try
			{
				int cityNum = Integer.parseInt(args[1]);
				BuildingMaker.BuildingType type = null;
				if (!MakeCityCommands.cities.containsKey(cityNum))
				{
					sender.sendMessage("Invalid city.");
					return true;
				}
				
				if (args[2].equalsIgnoreCase("TH"))
					type = BuildingMaker.BuildingType.TOWN_HALL;
				if (null == type)
				{
					sender.sendMessage("Invalid building type.");
					return true;
				}
				
				// Quick build mode.
				boolean quickBuild = false;
				if ((args.length >= 4)
					&& (args[3].equalsIgnoreCase("quick")
						|| args[3].equalsIgnoreCase("q")))
				{
					quickBuild = true;
				}
				CityMaker cm = MakeCityCommands.cities.get(cityNum);
				if (!cm.repairBuilding(type, quickBuild))
					sender.sendMessage("Unable to repair.");
				return true;
			}
			catch (NumberFormatException ex)
			{
				sender.sendMessage("NaN.");
				return true;
			}
		}
		else if ((args.length >= 2)
			&& (args[0].equalsIgnoreCase("bs")
				|| args[0].equalsIgnoreCase("buildspeed")))
		{
			try
			{
				// Any long value is accepted, and it is written to every NPC that the manager
				// currently holds.
				long buildingSpeed = Long.parseLong(args[1]);
				List<NPC> list = CityScape.NPCM.getNPCs();
				
				for (NPC npc : list)
				{
					// Every NPC from the manager must be a CsNPC, or this cast throws
					// ClassCastException.
					CsNPC csNPC = (CsNPC)npc;
					csNPC.buildingSpeed = buildingSpeed;
				}
			}
			catch (NumberFormatException ex)
			{
				sender.sendMessage("NaN.");
			}
		}
		
		// Unrecognized or too-short arguments reach here with no reply to the sender.
		return true;
	}	// onCommand

}	// class CityCommands
