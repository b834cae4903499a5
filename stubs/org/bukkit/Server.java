/* Stand-in (stubs/) for a Bukkit server of Minecraft 1.4, not CraftBukkit: it loads the plugin that plugin.yml names
 * onto one flat world with one player, who looks at the ground a few blocks ahead, and reads lines from standard input:
 *   /<command> [args]     the player types that command
 *   tp x y z [yaw pitch]  the player moves there (a PlayerMoveEvent)
 *   block x y z           prints the block there: material, data, sign lines
 *   anything else         a command typed on the server console
 * After each line it runs ticks until no task is left; at the end of input it disables the plugin.
 * Player messages and the log go to standard output. */
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	public static final int TICK_CAP = 1000000;

	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	public final World world = new World();
	public final Player player = new Player("Player", new Location(world, 0.5, World.GROUND + 1, 0.5, -90, 30));
	public final CommandSender console = new CommandSender() {};
	public JavaPlugin plugin;

	public Server() {
		Bukkit.setServer(this);
		Logger root = Logger.getLogger("");
		for (Handler handler : root.getHandlers()) {
			root.removeHandler(handler);
		}
		root.addHandler(new Handler() {
			public void publish(LogRecord record) {
				System.out.println("[" + record.getLevel() + "] " + record.getMessage());
				if (record.getThrown() != null) {
					record.getThrown().printStackTrace(System.out);
				}
			}

			public void flush() {
			}

			public void close() {
			}
		});
	}

	/** Loads the plugin that plugin.yml names, with its commands, and enables it. */
	public void load() throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
		for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
			commands.put(command.getKey(), new PluginCommand((String) command.getValue().get("usage")));
		}
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.initialize(this, description);
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	/** Runs a command line; an exception in the executor is reported to the sender and the log. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command.");
			return false;
		}
		try {
			return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
			Logger.getLogger("Minecraft").log(Level.SEVERE, "Exception executing command '" + commandLine + "'", e);
			return false;
		}
	}

	/** Takes one line of input, then runs ticks until no task is left. */
	public void handle(String line) {
		String[] w = line.trim().split(" +");
		try {
			if (line.startsWith("/")) {
				dispatchCommand(player, line.substring(1));
			} else if (w[0].equals("tp") && w.length >= 4) {
				Location at = player.getLocation();
				player.teleport(new Location(world, Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]),
						w.length > 5 ? Float.parseFloat(w[4]) : at.getYaw(), w.length > 5 ? Float.parseFloat(w[5]) : at.getPitch()));
				pluginManager.callEvent(new PlayerMoveEvent(player));
			} else if (w[0].equals("block") && w.length == 4) {
				Block block = world.getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
				BlockState state = block.getState();
				System.out.println(block.getType() + ":" + block.getData()
						+ (state instanceof Sign ? " " + Arrays.toString(((Sign) state).getLines()) : ""));
			} else if (!line.isBlank()) {
				dispatchCommand(console, line);
			}
		} catch (NumberFormatException e) {
			System.out.println("Not a number: " + e.getMessage());
		}
		for (int i = 0; i < TICK_CAP && scheduler.hasPendingTasks(); i++) {
			scheduler.tick();
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			server.handle(line);
		}
		server.plugin.onDisable();
	}
}
