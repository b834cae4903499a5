/*
 * Lays out a town around a start location. It builds the town hall there, grows a network of
 * segments outward by recursive random branching, and finally has each segment set itself in
 * stone. makeCity must succeed first: upgradeBuilding and repairBuilding do nothing until then,
 * and they search the building list it creates. getBestBlock finds the ground surface under a
 * point by skipping air and plant-like clutter.
 */
package com.meldavel.cityscape;

import com.meldavel.cityscape.files.DebugFiles;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

public class CityMaker {
	
	private Random random;
	/**
	 * maxStack caps the total number of addSegment calls across the recursion; stackCount is not
	 * reset within the code shown, so the count covers the whole city.
	 */
	private int maxStack, stackCount, maxVariance;
	private Location startLoc;
	private boolean cityMade;
	public int segmentLength, maxDistance;
	private ArrayList<Segment> segments;
	private ArrayList<BuildingMaker> buildings;
	private static final ArrayList<BlockFace> cardinals = 
			new ArrayList<BlockFace>(
				Arrays.asList(
					BlockFace.NORTH,
					BlockFace.EAST,
					BlockFace.SOUTH,
					BlockFace.WEST));
	/**
	 * Surface clutter that getBestBlock passes over while searching downward for ground.
	 */
	public static final ArrayList<Material> toReplace =
			new ArrayList<Material>(
					Arrays.asList(
							Material.BROWN_MUSHROOM,
							Material.CACTUS,
							Material.CROPS,
							Material.DEAD_BUSH,
							Material.FENCE,
							Material.FENCE_GATE,
							Material.ICE,
							Material.LONG_GRASS,
							Material.MELON,
							Material.MELON_BLOCK,
							Material.MELON_STEM,
							Material.PUMPKIN,
							Material.PUMPKIN_STEM,
							Material.RED_MUSHROOM,
							Material.RED_ROSE,
							Material.SAPLING,
							Material.SIGN,
							Material.SIGN_POST,
							Material.SNOW,
							Material.SNOW_BLOCK,
							Material.SPECKLED_MELON,
							Material.SUGAR_CANE,
							Material.SUGAR_CANE_BLOCK,
							Material.TORCH,
							Material.VINE,
							Material.WALL_SIGN,
							Material.WEB,
							Material.WHEAT,
							Material.WOODEN_DOOR,
							Material.YELLOW_FLOWER));

	public CityMaker(Location startLoc, long seed) {
		this(startLoc);
		this.random = new Random(seed);
	}
	
	/**
	 * Defaults: segments 20 blocks long, a variance of up to 10, and branching limited to 82
	 * blocks from the start (four segments plus 2).
	 */
	public CityMaker(Location startLoc) {
		this.startLoc = startLoc;
		random = new Random();
		maxStack = 50;
		stackCount = 0;
		segmentLength = 20;
		maxVariance = (int) Math.floor(segmentLength / 2f);
		maxDistance = segmentLength * 4 + 2;
	}
	
	/**
	 * The town hall must start successfully before any segments are laid; the start block is asked
	 * for at least 2 paths.
	 */
	public boolean makeCity () {
		buildings = new ArrayList<BuildingMaker>();
		BuildingMaker bm = new BuildingMaker(BuildingMaker.BuildingType.TOWN_HALL, startLoc);
		if (bm.start()) {
			buildings.add(bm);
			segments = new ArrayList<Segment>();
			addSegment(startLoc.getBlock(), 2, null);
			setInStone();
			cityMade = true;
			return true;
		}
		return false;
	}
	
	public boolean upgradeBuilding(BuildingMaker.BuildingType type, int level, boolean quickBuild) {
		if (!cityMade) { return false; }
		for (BuildingMaker bm : buildings) {
			if (bm.getType() == type) {
				// A request at or below the current level is refused.
				if (bm.getUPGLevel() >= level) { return false; }
				return bm.upgrade(level, quickBuild);
			}
		}
		return false;
	}
	
	public boolean repairBuilding(BuildingMaker.BuildingType type, boolean quickBuild) {
		if (!cityMade) { return false; }
		for (BuildingMaker bm : buildings) {
			if (bm.getType() == type) { return bm.repair(quickBuild); }
		}
		return false;
	}

	/**
	 * Starts at the highest block in the column and moves down past air and toReplace blocks.
	 * Returns null only if it reaches y=0 and that block is still air.
	 */
	public static Block getBestBlock(Block startBlock) {
		Block temp = startBlock.getWorld().getHighestBlockAt(startBlock.getLocation());
		while (temp.getType() == Material.AIR || toReplace.contains(temp.getType())) {
			if (temp.getY() > 0) {
				temp = temp.getRelative(BlockFace.DOWN);
			} else {
				break;
			}
		}
		return temp.getType() == Material.AIR ? null : temp;
	}
	
	/**
	 * From startBlock, tries each remaining cardinal direction except the one it came from. For
	 * each direction taken, it adds a segment to the ground one segmentLength away and recurses
	 * from the segment's end.
	 */
	private void addSegment(Block startBlock, int minimumNumberOfPaths, BlockFace doNotCheckDir) {
		if (stackCount >= maxStack) {
			if (DebugFiles.isDebugging()) { CityScape.Log("Outer stack overflow."); }
			return;
		}
		stackCount++;
		ArrayList<BlockFace> pathsToSearch = new ArrayList<BlockFace>(cardinals);
		if (doNotCheckDir != null) {
			pathsToSearch.remove(doNotCheckDir);
			// avoid overlaps
			for (BlockFace dir : new ArrayList<BlockFace>(pathsToSearch)) {
				Block temp = getBestBlock(startBlock.getRelative(dir, segmentLength));
				if (temp == null) { continue; }
				Segment segment = new Segment(startBlock, temp, maxVariance, segmentLength);
				if (segments.contains(segment)) { 
					pathsToSearch.remove(dir);
				}
			}
		}
		int addedPaths = 0, innerStack = 0, maxInnerStack = 100;
		while(pathsToSearch.size() != 0) {
			if (innerStack >= maxInnerStack) {
				if (DebugFiles.isDebugging()) { CityScape.Log("Inner stack overflow."); }
				return; 
			}
			innerStack++;
			for (BlockFace dir : new ArrayList<BlockFace>(pathsToSearch)) {
				// chance to drop off segments gets higher and higher
				if (random.nextInt(100) > 49 + 20 * addedPaths) {
					// Reaching past maxDistance ends this whole call, not just this direction.
					if (startBlock.getRelative(dir, segmentLength).getLocation().distance(startLoc) > maxDistance) { return; }
					Block temp = getBestBlock(startBlock.getRelative(dir, segmentLength));
					if (temp == null) { continue; }
					Segment segment = new Segment(startBlock, temp, maxVariance, segmentLength);
					if (segment.isValid) {
						if (!segments.contains(segment)) {
							segments.add(segment);
							pathsToSearch.remove(dir);
							int nextChance = 0;
							// Each branch demands half of its parent's minimum, so 2 becomes 1 and
							// then 0.
							if (minimumNumberOfPaths > 0) { nextChance = minimumNumberOfPaths / 2; }
							addSegment(temp, nextChance, dir.getOppositeFace());
							addedPaths++;
						}
					}
				}
			}
			// The outer loop retries the remaining directions until the minimum is met or 100
			// rounds have passed.
			if (minimumNumberOfPaths <= addedPaths) { return; }
		}
	}
	
	private void setInStone() {
		for (Segment segment : segments) {
			segment.setInStone();
		}
	}

}
