/*
 * Builds a structure from a schematic file block by block in the world, with an NPC shown doing
 * the work. start, upgrade and repair all go through place. place loads the level's schematic,
 * sorts the target blocks into clearing, main and delayed lists, and joins them into one
 * BuildQueue. beginConstruction then either schedules a repeating Construction task (quick build)
 * or hands this maker to the NPC, which calls performConstructionStep. Each pass takes the next
 * needed block from getNextBuildTarget, and when the queue empties the shared flags are reset so
 * place accepts a new build.
 */
package com.meldavel.cityscape;

import com.meldavel.cityscape.files.DebugFiles;
import com.lordenia.npctest.CsNPC;
import com.lordenia.npctest.CsNPCManager;
import com.sk89q.worldedit.CsCuboidClipboard;
import com.sk89q.worldedit.blocks.BaseBlock;
import com.sk89q.worldedit.blocks.SignBlock;
import com.sk89q.worldedit.blocks.TileEntityBlock;
import com.sk89q.worldedit.data.DataException;
import com.sk89q.worldedit.schematic.CsMCEditSchematicFormat;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;

public class BuildingMaker {
	
	public enum BuildingType { TOWN_HALL }
	
	private BuildingType type;
	private Location loc = null;
	/**
	 * Level last passed to place; repair rebuilds this level, and place compares a new level
	 * against it to decide whether the call is an upgrade.
	 */
	private int UPGLevel = 1;
	/**
	 * Set while a queue is being worked; place refuses new builds until Construction clears it at
	 * the end.
	 */
	private boolean underConstruction = false;
	/**
	 * Shared by place, Construction and getNextBuildTarget: consumed from the front, and null when
	 * idle.
	 */
	private ArrayList<CsBaseBlock> BuildQueue = null;
	/**
	 * Block ids of attached or fragile blocks: world blocks of these kinds are cleared first, and
	 * schematic blocks of these kinds are placed after all other blocks.
	 */
	public static final ArrayList<Integer> toRemoveFirst = new ArrayList<Integer>(
			Arrays.asList(
					Material.ICE.getId(),
					Material.LONG_GRASS.getId(),
					Material.SAPLING.getId(),
					Material.SNOW.getId(),
					Material.TORCH.getId(),
					Material.VINE.getId(),
					Material.WOODEN_DOOR.getId(),
					Material.IRON_DOOR_BLOCK.getId(),
					Material.REDSTONE_WIRE.getId(),
					Material.REDSTONE_TORCH_ON.getId(),
					Material.REDSTONE_TORCH_OFF.getId(),
					Material.LADDER.getId(),
					Material.RAILS.getId(),
					Material.POWERED_RAIL.getId(),
					Material.DETECTOR_RAIL.getId(),
					Material.TRAP_DOOR.getId()));
	/**
	 * Scheduler id of the quick-build task, -1 when none is running.
	 */
	private int taskID = -1;
	/**
	 * Marks that the NPC has been sent out for this build, so that on completion it is returned to
	 * its spot and its hand is emptied.
	 */
	private boolean NPCMoved = false;
	private CsNPC nearestNPC = null;
	/**
	 * Chooses between the scheduled build, which places up to two blocks per tick, and the
	 * NPC-driven build, which places one block per step.
	 */
	private boolean quickBuild = false;

	public BuildingMaker(BuildingType type, Location loc) {
		this.type = type;
		this.loc = loc;
	}
	
	/**
	 * Vertical shift for schematic layers: for the town hall, schematic layer y=4 lands at loc's
	 * own height (4 - 4 = 0), and the layers below it go underground.
	 */
	public int getBuildingOffset () {
		switch (type) {
			case TOWN_HALL:
				return -4;
			default:
				return 0;
		}
	}
	
	/**
	 * The .5 offsets center the NPC on a block, and +1 stands it one block above loc's height.
	 */
	public Location getBestNPCPosition () {
		switch (type) {
			case TOWN_HALL:
				return loc.clone().add(24.5, 1, 8.5);
			default:
				return loc.clone().add(0, 1, 0);
		}
	}
	
	/**
	 * Reads the schematic for a level from the plugin directory, e.g. town hall level 3 reads
	 * TH3.schematic. Returns null when the file is absent or fails to load.
	 */
	public CsCuboidClipboard load(int level) {
		try {
			File schematicFile = null;
			switch (type) {
				case TOWN_HALL:
					schematicFile = new File(CityScape.mainDirectory + File.separator + "TH" + level + ".schematic");
					break;
				default:
					break;
			}
			if (!schematicFile.exists()) {
				return null;
			}
			return new CsMCEditSchematicFormat().load(schematicFile);
		} catch (IOException |  DataException e) {
			if (DebugFiles.isDebugging()) { e.printStackTrace(); }
		}
		return null;
	}
	
	/**
	 * Fresh build at level 1 that also clears the footprint. quickBuild must be true before place
	 * runs so that beginConstruction schedules the task; afterwards it holds whether a build was
	 * started.
	 */
	public boolean start () {
		quickBuild = true;
		quickBuild = place(1, true, false);
		return quickBuild;
	}
	
	/**
	 * On failure quickBuild is reset, so a rejected request leaves quick mode off.
	 */
	public boolean upgrade (int level, boolean quickBuild) {
		this.quickBuild = quickBuild;
		if (place(level, false, false)) {
			return true;
		}
		this.quickBuild = false;
		return false;
	}
	
	/**
	 * Rebuilds the current level without a clearing phase; blocks that already match are skipped
	 * later by getNextBuildTarget.
	 */
	public boolean repair (boolean quickBuild) {
		this.quickBuild = quickBuild;
		if (place(UPGLevel, false, true)) {
			return true;
		}
		this.quickBuild = false;
		return false;
	}
	
	private boolean place(int level, boolean removeOldBlocks, boolean repairing) {
		// Only one construction runs at a time per maker.
		if (underConstruction) { return false; }
		CsCuboidClipboard newSchematic = load(level);
		// A missing schematic for the requested level falls back to level 1, so UPGLevel can drop
		// back to 1.
		if (newSchematic == null) {
			level = 1;
			newSchematic = load(level);
		}
		if (newSchematic == null) { return false; }
		boolean upgrading = false;
		// Upgrading is decided before UPGLevel is overwritten. Repairs pass UPGLevel itself, so
		// they never count as upgrades.
		if (level > UPGLevel) {
			upgrading = true;
		}
		UPGLevel = level;
		final int heightOffset = getBuildingOffset();
		if (DebugFiles.isDebugging()) { 
			String actionType = "";
			if (upgrading) { actionType = "Upgrading"; }
			else if (repairing) { actionType = "Repairing"; }
			else { actionType = "Making"; }
			CityScape.Log(actionType + ": " + type.toString() + ", level: " + level);
		}
		ArrayList<CsBaseBlock> toRemoveQueue = new ArrayList<CsBaseBlock>();
		ArrayList<CsBaseBlock> lowerRemoveQueue = new ArrayList<CsBaseBlock>();
		ArrayList<CsBaseBlock> buildQueue = new ArrayList<CsBaseBlock>();
		ArrayList<CsBaseBlock> delayedQueue = new ArrayList<CsBaseBlock>();
		// A fresh build clears the whole footprint, an upgrade clears only the underground layers,
		// and a repair clears nothing.
		if (!repairing) {
			if (upgrading) {
				lowerRemoveQueue = getBlocksToRemove(newSchematic, true, true);
			} else {
				toRemoveQueue = getBlocksToRemove(newSchematic, true);
			}
		}
		// Walks the layers from the bottom up, reversing x on odd layers and z on odd columns so
		// that consecutive blocks are neighbors. For example, on a 3-wide layer y=1 the x order is
		// 2, 1, 0.
		for (int y = 0; y < newSchematic.size.getBlockY(); y++) {
			for (int x = 0; x < newSchematic.size.getBlockX(); x++) {
				for (int z = 0; z < newSchematic.size.getBlockZ(); z++) {
					int xx = x, zz = z;
					if (y % 2 == 1) {
						xx = newSchematic.size.getBlockX() - x - 1;
					}
					if (x % 2 == 1) {
						zz = newSchematic.size.getBlockZ() - z - 1;
					}
					BaseBlock baseBlock = newSchematic.data[xx][y][zz];
					Block relativeBlock = loc.getBlock().getRelative(xx, y + heightOffset, zz);
					CsBaseBlock csBB = new CsBaseBlock(baseBlock.getType(), baseBlock.getData(), relativeBlock.getLocation());
					// On a fresh build, fragile world blocks anywhere in the footprint go into the
					// first clearing phase, whatever the schematic puts there.
					if (toRemoveFirst.contains(relativeBlock.getTypeId()) && !repairing && !upgrading) {
						toRemoveQueue.add(new CsBaseBlock(0, 0, relativeBlock.getLocation()));
					}
					if (toRemoveFirst.contains(baseBlock.getType())) {
						// attached blocks are placed last
						delayedQueue.add(csBB);
						// Fresh builds also queue air at that spot in the main pass, so the
						// position is cleared before the attached block arrives in the delayed
						// pass.
						if (!repairing && !upgrading) {
							buildQueue.add(new CsBaseBlock(0, 0, relativeBlock.getLocation()));
						}
					} else {
						// Only fresh builds carry the full tile entity, which Construction uses to
						// copy sign text.
						if (baseBlock instanceof TileEntityBlock && !repairing && !upgrading) {
							csBB.rawBlock = baseBlock;
						}
						buildQueue.add(csBB);
					}
				}
			}
		}
		// Phase order: full removals, underground removals, main blocks, then attached blocks.
		ArrayList<CsBaseBlock> finalQueue = new ArrayList<CsBaseBlock>();
		if (toRemoveQueue.size() > 0) {
			finalQueue.addAll(toRemoveQueue);
		}
		if (lowerRemoveQueue.size() > 0) {
			finalQueue.addAll(lowerRemoveQueue);
		}
		if (buildQueue.size() > 0) {
			finalQueue.addAll(buildQueue);
		}
		if (delayedQueue.size() > 0) {
			finalQueue.addAll(delayedQueue);
		}
		// An empty queue leaves the maker idle, and place reports false.
		if (finalQueue.size() > 0) {
			underConstruction = true;
			BuildQueue = finalQueue;
			beginConstruction();
			return true;
		}
		return false;
	}
	
	private ArrayList<CsBaseBlock> getBlocksToRemove(CsCuboidClipboard schema, boolean removeOldBlocks) {
		return getBlocksToRemove(schema, removeOldBlocks, false);
	}
	
	/**
	 * Collects air placements for positions the schematic will change, walking the layers top-down
	 * with the same zigzag as place. With belowHeightLimitOnly only the layers under the offset
	 * are walked; an offset of -4 gives layers 3 down to 1.
	 */
	private ArrayList<CsBaseBlock> getBlocksToRemove(CsCuboidClipboard schema, boolean removeOldBlocks, boolean belowHeightLimitOnly) {
		ArrayList<CsBaseBlock> toRemoveQueue = new ArrayList<CsBaseBlock>();
		final int heightOffset = getBuildingOffset();
		int yLimit = schema.size.getBlockY() - 1;
		if (belowHeightLimitOnly) {
			// height offset must be negative here
			yLimit = Math.abs(heightOffset) - 1;
		}
		for (int y = yLimit; y > 0; y--) {
			for (int x = 0; x < schema.size.getBlockX(); x++) {
				for (int z = 0; z < schema.size.getBlockZ(); z++) {
					int xx = x, zz = z;
					if (y % 2 == 1) {
						xx = schema.size.getBlockX() - x - 1;
					}
					if (x % 2 == 1) {
						zz = schema.size.getBlockZ() - z - 1;
					}
					BaseBlock baseBlock = schema.data[xx][y][zz];
					Block relativeBlock = loc.getBlock().getRelative(xx, y + heightOffset, zz);
					if (toRemoveFirst.contains(baseBlock.getType())) {
						toRemoveQueue.add(new CsBaseBlock(0, 0, relativeBlock.getLocation()));
					} else {
						// Positions where the schematic has clay, bedrock or a chest, or where the
						// world already holds the schematic's block id, are left untouched.
						if (removeOldBlocks) {
							if (baseBlock.getType() != 82 && // clay
									baseBlock.getType() != 7 && // bedrock
									baseBlock.getType() != 54 && // chest
									baseBlock.getType() != relativeBlock.getTypeId()) {
								toRemoveQueue.add(new CsBaseBlock(0, 0, relativeBlock.getLocation()));
							}
						}
					}
				}
			}
		}
		return toRemoveQueue;
	}
	
	public BuildingType getType () {
		return type;
	}
	
	public int getUPGLevel () {
		return UPGLevel;
	}
	
	/**
	 * Reuses the nearest free NPC, or creates one at the build spot. In quick mode the NPC is only
	 * flagged as working and a task runs Construction every tick; otherwise the NPC receives this
	 * maker in an AtomicReference and drives the steps itself.
	 */
	private void beginConstruction () {
		nearestNPC = CsNPCManager.getNearestFreeNPC(getBestNPCPosition());
		if (nearestNPC == null) {
			nearestNPC = CsNPCManager.createNewNPC(getBestNPCPosition());
		}
		if (quickBuild) {
			nearestNPC.isWorking = true;
			taskID = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(CityScape.plugin, new Construction(), 1L, 1L);
		} else {
			nearestNPC.beginConstruction(new AtomicReference<BuildingMaker>(this));
		}
	}
	
	/**
	 * Runs one Construction pass and returns the location the NPC should walk to. The result is
	 * null in quick mode or when no block was left to place.
	 */
	public Location performConstructionStep () {
		Construction c = new Construction();
		c.run();
		return c.nextLoc;
	}
	
	/**
	 * The do-while repeats only while quickBuild is true and ends after the second pass, so a
	 * quick-mode run places up to two blocks. If the queue empties during the first pass,
	 * quickBuild is reset and the loop stops.
	 */
	private class Construction implements Runnable {
		
		public Location nextLoc;
		
		@Override
		public void run() {
			nextLoc = null;
			int quickBuildCount = 0;
			do {
				if (BuildQueue.size() > 0) {
					final CsBaseBlock BuildTarget = getNextBuildTarget();
					if (BuildTarget != null) {
						
						// In quick mode the NPC walks once to its fixed spot; in step mode each
						// target location is reported back instead.
						if (!NPCMoved && quickBuild) {
							nearestNPC.moveTo(getBestNPCPosition());
						} else if (!quickBuild) {
							nextLoc = BuildTarget.getLocation();
						} 
						NPCMoved = true;
						nearestNPC.setItemInHand(CsNPCManager.switchMat(BuildTarget.getType()));
						nearestNPC.lookAtPoint(BuildTarget.getLocation());
						nearestNPC.animateArmSwing();
						nearestNPC.getBukkitEntity().getWorld().playEffect(BuildTarget.getLocation(), Effect.STEP_SOUND, 1);
						Block block = BuildTarget.getBlock();
						// Sets the type and data with physics on, then forces the block state to
						// refresh.
						block.setTypeIdAndData(BuildTarget.getType(), (byte) BuildTarget.getData(), true);
						block.getState().update(true);
						// Tile data is only carried on fresh builds; for signs, the schematic's
						// lines are copied onto the placed sign.
						if (BuildTarget.rawBlock != null) {
							if (BuildTarget.rawBlock instanceof SignBlock) {
								// it's a sign
								if (DebugFiles.isDebugging()) { CityScape.Log("Setting sign text."); }
								SignBlock signBlock = (SignBlock) BuildTarget.rawBlock;
								Sign sign = (Sign) block.getState();
								for (int x = 0; x < signBlock.getText().length; x++) {
									if (DebugFiles.isDebugging()) { CityScape.Log("Line " + x + ": " + signBlock.getText()[x]); }
									sign.setLine(x, signBlock.getText()[x]);
								}
								sign.update(true);
							}
						}
					}
				}
				// Finishing resets all shared state so place accepts a new build, cancels the
				// scheduled task, and returns the NPC empty-handed.
				if (BuildQueue.size() == 0) {
					Bukkit.getServer().getScheduler().cancelTask(taskID);
					taskID = -1;
					BuildQueue = null;
					quickBuild = false;
					underConstruction = false;
					if (NPCMoved) {
						nearestNPC.moveTo(getBestNPCPosition());
						nearestNPC.setItemInHand(Material.AIR);
						NPCMoved = false;
					}
					nearestNPC.endConstruction();
					if (DebugFiles.isDebugging()) { CityScape.Log("Construction complete."); }
				}
			} while (quickBuild && ++quickBuildCount < 2);
		}
	}
	
	/**
	 * Takes entries from the front of the queue until one needs placing and returns it, or returns
	 * null once the queue is empty.
	 */
	private CsBaseBlock getNextBuildTarget () {
		CsBaseBlock BuildTarget = null;
		while (BuildQueue != null && BuildQueue.size() >= 0) {
			if (BuildQueue.size() == 0) {
				BuildTarget = null;
				break;
			}
			BuildTarget = BuildQueue.get(0);
			BuildQueue.remove(BuildTarget);
			if (BuildTarget.getType() == 7) {
				// bedrock is placed as grass unless the ground is already natural
				if (BuildTarget.getBlock().getType() == Material.GRASS || 
						BuildTarget.getBlock().getType() == Material.DIRT || 
						BuildTarget.getBlock().getType() == Material.SAND) {
					continue;
				} else {
					BuildTarget = new CsBaseBlock(2, BuildTarget.getData(), BuildTarget.getLocation());
				}
			}
			// A sign whose post or wall sign already stands is still returned when it carries tile
			// data, so its text gets rewritten.
			if (BuildTarget.getType() == 63 && BuildTarget.getBlock().getType() == Material.SIGN_POST || 
					BuildTarget.getType() == 68 && BuildTarget.getBlock().getType() == Material.WALL_SIGN) {
				// it's a sign
				if (BuildTarget.rawBlock != null) {
					break;
				}
			}
			// skip air over empty blocks and blocks that are already in place
			if ((!BuildTarget.isAir() || !BuildTarget.getBlock().isEmpty())
					&& (BuildTarget.getType() != BuildTarget.getBlock().getTypeId() || BuildTarget.getData() != BuildTarget.getBlock().getData())) {
				// Clay entries, and chests over an existing chest, are skipped too; any other
				// block that differs from the world is returned.
				if (BuildTarget.getType() != 82) { // clay
					if (!(BuildTarget.getType() == 54 && BuildTarget.getBlock().getType() == Material.CHEST)) { // chest
						if (!(BuildTarget.getType() == 7 && (BuildTarget.getBlock().getType() == Material.GRASS || 
								BuildTarget.getBlock().getType() == Material.DIRT || 
								BuildTarget.getBlock().getType() == Material.SAND))) { // bedrock
							break;
						}
					}	
				}
			}
		}
		return BuildTarget;
	}

}
