/* Stand-in (stubs/) for the Bukkit API of Minecraft 1.4, not Bukkit's code: only what CityScape and the stand-in server call.
 * A snapshot of a block's type and data; update puts it back. */
package org.bukkit.block;

public class BlockState {
	protected final Block block;
	private final int type;
	private final byte data;

	public BlockState(Block block) {
		this.block = block;
		this.type = block.getTypeId();
		this.data = block.getData();
	}

	public boolean update(boolean force) {
		return block.setTypeIdAndData(type, data, false);
	}
}
