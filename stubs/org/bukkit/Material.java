/* Stand-in (stubs/) for the Bukkit API of Minecraft 1.4, not Bukkit's code: only what CityScape and the stand-in server call.
 * The materials that CityScape and its schematics use, with their Minecraft 1.4 ids. */
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public enum Material {
	AIR(0), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), SAPLING(6), BEDROCK(7), SAND(12), POWERED_RAIL(27),
	DETECTOR_RAIL(28), WEB(30), LONG_GRASS(31), DEAD_BUSH(32), YELLOW_FLOWER(37), RED_ROSE(38), BROWN_MUSHROOM(39),
	RED_MUSHROOM(40), DOUBLE_STEP(43), STEP(44), TORCH(50), CHEST(54), REDSTONE_WIRE(55), CROPS(59), SIGN_POST(63),
	WOODEN_DOOR(64), LADDER(65), RAILS(66), WALL_SIGN(68), IRON_DOOR_BLOCK(71), REDSTONE_TORCH_OFF(75),
	REDSTONE_TORCH_ON(76), SNOW(78), ICE(79), SNOW_BLOCK(80), CACTUS(81), SUGAR_CANE_BLOCK(83), FENCE(85), PUMPKIN(86),
	TRAP_DOOR(96), MELON_BLOCK(103), PUMPKIN_STEM(104), MELON_STEM(105), VINE(106), FENCE_GATE(107), WHEAT(296),
	SIGN(323), WOOD_DOOR(324), IRON_DOOR(330), REDSTONE(331), SUGAR_CANE(338), MELON(360), SPECKLED_MELON(382);

	private static final Map<Integer, Material> byId = new HashMap<Integer, Material>();
	static {
		for (Material material : values()) {
			byId.put(material.id, material);
		}
	}

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		return byId.get(id);
	}
}
