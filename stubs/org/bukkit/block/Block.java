/* Stand-in (stubs/) for the Bukkit API of Minecraft 1.4, not Bukkit's code: only what CityScape and the stand-in server call. */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Block getRelative(int modX, int modY, int modZ) {
		return world.getBlockAt(x + modX, y + modY, z + modZ);
	}

	public Block getRelative(BlockFace face) {
		return getRelative(face, 1);
	}

	public Block getRelative(BlockFace face, int distance) {
		return getRelative(face.getModX() * distance, face.getModY() * distance, face.getModZ() * distance);
	}

	public int getTypeId() {
		return world.getTypeAndData(this)[0];
	}

	public byte getData() {
		return (byte) world.getTypeAndData(this)[1];
	}

	public Material getType() {
		return Material.getMaterial(getTypeId());
	}

	public boolean isEmpty() {
		return getTypeId() == 0;
	}

	/**
	 * This stub ignores applyPhysics and always returns true; CraftBukkit applies physics on
	 * request and returns whether the block actually changed.
	 */
	public boolean setTypeIdAndData(int type, byte data, boolean applyPhysics) {
		world.setTypeAndData(this, type, data);
		return true;
	}

	public void setType(Material type) {
		setTypeIdAndData(type.getId(), (byte) 0, true);
	}

	public BlockState getState() {
		Material type = getType();
		return type == Material.SIGN_POST || type == Material.WALL_SIGN ? new Sign(this) : new BlockState(this);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Block)) {
			return false;
		}
		Block b = (Block) o;
		return world == b.world && x == b.x && y == b.y && z == b.z;
	}

	@Override
	public int hashCode() {
		return (x * 31 + y) * 31 + z;
	}
}
