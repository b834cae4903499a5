/*
 * Plugin entry point. On enable it stores itself and its description in static fields, sets up the
 * NPC manager and config, copies any missing town hall schematics TH1 to TH6 from the jar, loads
 * debug settings, and wires up commands and listeners. Log prefixes every message with the plugin
 * name, so it needs info, which onEnable sets.
 */
package com.meldavel.cityscape;

import com.meldavel.cityscape.commands.CityCommands;
import com.meldavel.cityscape.commands.MakeCityCommands;
import com.meldavel.cityscape.files.DebugFiles;
import com.meldavel.cityscape.listeners.EntityListeners;
import com.lordenia.npctest.NPCCommands;
import com.lordenia.npctest.NPCPlayerListener;
import com.topcat.npclib.NPCManager;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class CityScape extends JavaPlugin {
	
	public static PluginDescriptionFile info;
	private static Logger logger = Logger.getLogger("Minecraft");
	
	/**
	 * Relative path, so it resolves against the server's working directory; BuildingMaker reads
	 * its schematics from here.
	 */
	public static final String mainDirectory = "plugins/CityScape";
	public static NPCManager NPCM = null;
	
	public static CityScape plugin = null;
	
	@Override
	public void onEnable () {
		info = getDescription();
		logger = Logger.getLogger("Minecraft");
		plugin = this;
		NPCM = new NPCManager(this);
		getConfig().options().copyDefaults(true);
		saveConfig();
		// Existing files are left alone, so edited schematics survive restarts.
		for (int level = 1; level <= 6; level++) {
			if (!new File(mainDirectory, "TH" + level + ".schematic").exists()) {
				saveResource("TH" + level + ".schematic", false);
			}
		}
		DebugFiles.load();
		getCommand("makecity").setExecutor(new MakeCityCommands());
		getCommand("city").setExecutor(new CityCommands());
		getCommand("npc").setExecutor(new NPCCommands());
		getServer().getPluginManager().registerEvents(new NPCPlayerListener(), this);
		getServer().getPluginManager().registerEvents(new EntityListeners(), this);
		Log(Level.INFO, "is enabled, version: " + info.getVersion());
		Log(Level.INFO, "written by [Alex Sample, Sam Example]");
	}
	
	@Override
	public void onDisable() {
		// Debug settings are written back on shutdown.
		DebugFiles.save();
		Log(Level.INFO, "was successfully disabled.");
	}
	
	public static void Log(String message) {
		Log(Level.INFO, message);
	}
	
	public static void Log(Level logLevel, String message) {
		logger.log(logLevel, "[" + info.getName() + "] " + message);
	}

}
