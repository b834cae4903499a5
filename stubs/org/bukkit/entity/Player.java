/* Stand-in (stubs/) for the Bukkit API of Minecraft 1.4, not Bukkit's code: only what CityScape and the stand-in server call. */
package org.bukkit.entity;

import java.util.HashSet;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;

public class Player extends LivingEntity implements CommandSender {
	private final String name;

	public Player(String name, Location location) {
		super(location);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Walks the line of sight from the eyes to the first block that isn't transparent (null: only air is). */
	public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
		Location eye = getEyeLocation();
		double yaw = Math.toRadians(eye.getYaw()), pitch = Math.toRadians(eye.getPitch());
		double dx = -Math.sin(yaw) * Math.cos(pitch), dy = -Math.sin(pitch), dz = Math.cos(yaw) * Math.cos(pitch);
		Block block = eye.getBlock();
		for (double d = 0; d <= maxDistance; d += 0.05) {
			block = eye.clone().add(dx * d, dy * d, dz * d).getBlock();
			if (transparent == null ? !block.isEmpty() : !transparent.contains((byte) block.getTypeId())) {
				break;
			}
		}
		return block;
	}
}
