/* Stand-in (stubs/) for the Bukkit API of Minecraft 1.4, not Bukkit's code: only what CityScape and the stand-in server call.
 * The state of a sign post or wall sign: its lines stay with the block on update. */
package org.bukkit.block;

public class Sign extends BlockState {
	private final String[] lines;

	public Sign(Block block) {
		super(block);
		lines = block.getWorld().getSignLines(block);
	}

	public String[] getLines() {
		return lines.clone();
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	@Override
	public boolean update(boolean force) {
		super.update(force);
		block.getWorld().setSignLines(block, lines);
		return true;
	}
}
