package com.meldavel.cityscape;

import com.meldavel.cityscape.commands.MakeCityCommands;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.bukkit.block.Block;
import org.junit.After;
import org.junit.Before;

/** Boots CityScape in the stand-in server as its main does, and keeps what it prints. */
public abstract class PluginTestBase {
	
	protected Server server;
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	
	@Before
	public void boot() throws Exception {
		// Files left by the last test would carry settings and schematics over, so each test
		// begins without them.
		File plugins = new File("plugins");
		if (plugins.exists()) {
			try (Stream<File> files = Files.walk(plugins.toPath()).map(p -> p.toFile())) {
				// Files.walk lists a folder before its contents, and File.delete fails on a folder
				// that is not empty. Reverse order deletes the contents first.
				files.sorted(Comparator.reverseOrder()).forEach(File::delete);
			}
		}
		// a new server's JVM starts with no cities
		MakeCityCommands.cities.clear();
		MakeCityCommands.cityCount = 0;
		// Autoflush, so everything printed, including sendMessage, reaches the buffer before
		// output reads it.
		System.setOut(new PrintStream(out, true));
		start();
	}
	
	/** A new server on a new world, with the files of the last one. */
	protected void start() throws Exception {
		// Only the world is new. The plugins folder and the static city list stay as they are.
		server = new Server();
		server.load();
	}
	
	@After
	public void stop() {
		server.plugin.onDisable();
		System.setOut(stdout);
	}
	
	/** What was printed since the last call. */
	protected String output() {
		String printed = out.toString();
		out.reset();
		return printed;
	}
	
	/** Takes lines as the stand-in server's input and returns what they printed. */
	protected String run(String... lines) {
		// Drops earlier output, so the result holds only what these lines printed.
		output();
		for (String line : lines) {
			server.handle(line);
		}
		return output();
	}
	
	protected Block block(int x, int y, int z) {
		return server.world.getBlockAt(x, y, z);
	}

}
