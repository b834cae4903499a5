/*
 * Tests the roads that /makecity lays from a seed. roads() scans a 201 by 201 square at ground
 * height for double steps, steps and planks, and lists them as "x,z:id:data" entries so that
 * layouts compare as strings.
 */
package com.meldavel.cityscape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.junit.Test;

public class RoadsTest extends PluginTestBase {
	
	/** The roads and their plank ends on the ground around the target (3, 64, 0) after that /makecity. */
	private String roads(String command) throws Exception {
		// A new world on each call, so blocks from an earlier call are not counted.
		start();
		run(command);
		StringBuilder roads = new StringBuilder();
		for (int x = -100; x <= 100; x++) {
			for (int z = -100; z <= 100; z++) {
				Block block = block(x, 64, z);
				if (block.getTypeId() == 43 || block.getTypeId() == 44 || block.getType() == Material.WOOD) {
					roads.append(x + "," + z + ":" + block.getTypeId() + ":" + block.getData() + " ");
				}
			}
		}
		return roads.toString();
	}
	
	@Test
	public void theSeedGrowsTheRoads() throws Exception {
		String roads = roads("/makecity 42");
		assertTrue(roads.contains("3,-10:43:5"));
		assertTrue(roads.contains("3,-20:5:0"));
		// The same seed must give the same layout, and another seed a different one.
		assertEquals(roads, roads("/makecity 42"));
		assertNotEquals(roads, roads("/makecity 7"));
	}
	
	@Test
	public void noRoadAcrossAStepHigherThanMaxVariance() throws Exception {
		assertTrue(roads("/makecity 1").contains("-7,0:43:5"));
		start();
		// An 11-block dirt column at x -17 makes a step that the road through (-7, 0) must not
		// cross, so that road is not laid.
		for (int y = 65; y <= 75; y++) {
			block(-17, y, 0).setType(Material.DIRT);
		}
		run("/makecity 1");
		assertEquals(Material.GRASS, block(-7, 64, 0).getType());
	}
	
	@Test
	public void aSegmentEqualsItsReverse() {
		Segment segment = new Segment(block(0, 64, 0), block(20, 64, 0), 10, 20);
		assertTrue(segment.isValid);
		// Equality ignores direction, while the same start with an end along z differs.
		assertEquals(segment, new Segment(block(20, 64, 0), block(0, 64, 0), 10, 20));
		assertFalse(segment.equals(new Segment(block(0, 64, 0), block(0, 64, 20), 10, 20)));
	}

}
