/* Stand-in (stubs/) for the Bukkit API of Minecraft 1.4, not Bukkit's code: only what CityScape and the stand-in server call. */
package org.bukkit.entity;

import org.bukkit.Location;

public class LivingEntity extends Entity {
	public LivingEntity(Location location) {
		super(location);
	}

	/** A human's eyes are 1.62 blocks above its feet. */
	public Location getEyeLocation() {
		return getLocation().add(0, 1.62, 0);
	}
}
