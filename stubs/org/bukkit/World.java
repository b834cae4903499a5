/* Stand-in (stubs/) for the Bukkit API of Minecraft 1.4, not Bukkit's code: only what CityScape and the stand-in server call.
 * A flat world: bedrock at y 0, dirt, grass at GROUND, air above; the blocks that were changed are kept in a map. */
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	public static final int GROUND = 64;

	private final Map<Block, int[]> changed = new HashMap<Block, int[]>();
	private final Map<Block, String[]> signLines = new HashMap<Block, String[]>();

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	/** The first air block above the highest block that isn't air. */
	public Block getHighestBlockAt(Location location) {
		Block block = getBlockAt(location.getBlockX(), getMaxHeight() - 1, location.getBlockZ());
		while (block.getY() > 0 && block.getRelative(0, -1, 0).isEmpty()) {
			block = block.getRelative(0, -1, 0);
		}
		return block;
	}

	public int getMaxHeight() {
		return 256;
	}

	public void playEffect(Location location, Effect effect, int data) {
		// a sound: nothing to do without players' clients
	}

	/** Type id and data of a block. */
	public int[] getTypeAndData(Block block) {
		int[] state = changed.get(block);
		if (state != null) {
			return state;
		}
		int y = block.getY();
		return new int[] { y == 0 ? 7 : y < GROUND ? 3 : y == GROUND ? 2 : 0, 0 };
	}

	public void setTypeAndData(Block block, int type, int data) {
		changed.put(block, new int[] { type, data });
		if (type != Material.SIGN_POST.getId() && type != Material.WALL_SIGN.getId()) {
			signLines.remove(block);
		}
	}

	public String[] getSignLines(Block block) {
		String[] lines = signLines.get(block);
		return lines == null ? new String[] { "", "", "", "" } : lines.clone();
	}

	public void setSignLines(Block block, String[] lines) {
		signLines.put(block, lines.clone());
	}
}
