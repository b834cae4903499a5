/*
 * Tests the town hall that /makecity, /city upg and /city rep build. assertHall compares each
 * block of a 24 by 17 footprint with the schematic for a level, from layer 4 up, which is ground
 * height 64 because the corner lies at Y 60. A trailing "q" builds at once. Otherwise worker NPC
 * "0" places blocks on scheduler ticks, which run() drains and dispatchCommand alone does not.
 */
package com.meldavel.cityscape;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lordenia.npctest.CsNPC;
import com.lordenia.npctest.CsNPCManager;
import com.sk89q.worldedit.CsCuboidClipboard;
import com.sk89q.worldedit.blocks.SignBlock;
import com.sk89q.worldedit.data.DataException;
import com.sk89q.worldedit.schematic.CsMCEditSchematicFormat;
import com.flowpowered.nbt.CompoundMap;
import com.flowpowered.nbt.CompoundTag;
import com.flowpowered.nbt.stream.NBTOutputStream;

import java.io.File;
import java.io.FileOutputStream;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.junit.Test;

public class TownHallTest extends PluginTestBase {
	
	/** The hall's corner: the block the player looks at on start, 4 layers down. */
	static final int X = 3, Y = 60, Z = 0;
	
	private CsCuboidClipboard schematic(int level) throws Exception {
		// Read from the plugin's folder, the same file /makecity builds from.
		return new CsMCEditSchematicFormat().load(new File("plugins/CityScape/TH" + level + ".schematic"));
	}
	
	/** The hall above ground stands as the schematic of that level. */
	private void assertHall(int level) throws Exception {
		CsCuboidClipboard th = schematic(level);
		for (int x = 0; x < 24; x++) {
			for (int y = 4; y < th.size.getBlockY(); y++) {
				for (int z = 0; z < 17; z++) {
					Block block = block(X + x, Y + y, Z + z);
					// The message names the x y z of the first block that differs.
					assertEquals(x + " " + y + " " + z, th.data[x][y][z].getType(), block.getTypeId());
					assertEquals(th.data[x][y][z].getData(), block.getData());
				}
			}
		}
	}
	
	private CsNPC worker() {
		return CsNPCManager.getNPC("0");
	}
	
	private int ticksToNextMove() {
		Location at = worker().getBukkitEntity().getLocation();
		int ticks = 0;
		// Ticks the scheduler one at a time until the worker leaves its spot. The cap of 1000
		// ticks keeps a worker that never moves from hanging the loop.
		while (at.distance(worker().getBukkitEntity().getLocation()) == 0 && ticks < 1000) {
			server.getScheduler().tick();
			ticks++;
		}
		return ticks;
	}
	
	@Test
	public void makeCityBuildsTownHallLevelOne() throws Exception {
		// ground dug away under the hall: bedrock is laid there as grass, natural ground is left
		block(X + 5, Y + 3, Z + 5).setType(Material.AIR);
		block(X + 5, Y + 2, Z + 5).setType(Material.AIR);
		assertTrue(run("/makecity").contains("Making city '0'."));
		assertHall(1);
		assertEquals(Material.GRASS, block(X + 5, Y + 3, Z + 5).getType());
		assertEquals(Material.GRASS, block(X + 5, Y + 2, Z + 5).getType());
		assertEquals(Material.DIRT, block(X + 6, Y + 3, Z + 5).getType());
		// The sign sits at schematic position [1][7][8], and its lines are kept.
		assertArrayEquals(new String[] { "Town Hall", "Level 1", "", "" },
				((Sign) block(X + 1, Y + 7, Z + 8).getState()).getLines());
		// The worker ends on the ground at x 24.5, one block past the hall's last column X+23, and
		// at z 8.5, the middle of its 17 rows.
		assertEquals(new Location(server.world, X + 24.5, 65, Z + 8.5).distance(worker().getBukkitEntity().getLocation()), 0, 0);
		assertEquals(Material.AIR, worker().getItemInHand());
		assertFalse(worker().isWorking);
	}
	
	@Test
	public void quickUpgradeBuildsTheLevel() throws Exception {
		run("/makecity", "/city upg 0 TH 2 q");
		assertHall(2);
	}
	
	@Test
	public void walkingUpgradeStepsAtTheBuildSpeed() throws Exception {
		// The quick level 2 comes first, and the worker then steps every 10 ticks, as the next
		// assertion times.
		run("/makecity", "/city upg 0 TH 2 q", "/city bs 10");
		// Sent without run, so no ticks pass and the walk can be timed.
		server.dispatchCommand(server.player, "city upg 0 TH 3");
		assertTrue(worker().isWorking);
		assertEquals(10, ticksToNextMove());
		assertEquals(Material.COBBLESTONE, worker().getBukkitEntity().getLocation().getBlock().getType());
		server.dispatchCommand(server.player, "city bs 2");
		// One move is let pass after the change, and the next is timed at speed 2.
		ticksToNextMove();
		assertEquals(2, ticksToNextMove());
		// A blank line runs the remaining ticks.
		run("");
		assertHall(3);
		assertFalse(worker().isWorking);
	}
	
	@Test
	public void repairPutsBackWhatIsMissingOrChanged() throws Exception {
		run("/makecity");
		// nothing to put back: the walking worker ends at once
		assertFalse(run("/city rep 0 TH").contains("error"));
		// Two hall blocks are removed and one is turned to dirt.
		block(X, Y + 6, Z + 3).setType(Material.AIR);
		block(X + 23, Y + 9, Z + 10).setType(Material.AIR);
		block(X + 5, Y + 4, Z + 5).setType(Material.DIRT);
		run("/city rep 0 TH q");
		assertHall(1);
	}
	
	@Test
	public void cityCommandMistakes() {
		run("/makecity");
		assertEquals("Invalid city.\n", run("/city upg 1 TH 2"));
		assertEquals("Invalid building type.\n", run("/city upg 0 XX 2"));
		assertEquals("Invalid upgrade level.\n", run("/city upg 0 TH 7"));
		// Level 1 is the level city 0 already has.
		assertEquals("Unable to upgrade.\n", run("/city upg 0 TH 1"));
		assertEquals("NaN.\n", run("/city upg zero TH 2"));
		assertEquals("Invalid city.\n", run("/city rep 1 TH"));
		assertEquals("NaN.\n", run("/city bs fast"));
	}
	
	@Test
	public void schematicReaderKeepsSignsAndRefusesOtherFiles() throws Exception {
		assertArrayEquals(new String[] { "Town Hall", "Level 2", "", "" }, ((SignBlock) schematic(2).data[1][7][8]).getText());
		File notSchematic = new File("plugins/CityScape/TH1.schematic");
		try (NBTOutputStream out = new NBTOutputStream(new FileOutputStream(notSchematic))) {
			// A compound named Schematic with no entries, which the loader refuses while naming
			// the missing Width.
			out.writeTag(new CompoundTag("Schematic", new CompoundMap()));
		}
		try {
			new CsMCEditSchematicFormat().load(notSchematic);
			// Reached only if no exception is thrown.
			assertTrue(false);
		} catch (DataException e) {
			assertTrue(e.getMessage().contains("Width"));
		}
		// no level to fall back on: no hall and no city
		assertEquals("Unable to make city.\n", run("/makecity"));
	}

}
