/* Stand-in (stubs/) for NPCLib, not NPCLib's code: NPCs as plain entities that move where they are sent, no path finding. */
package com.topcat.npclib.nms;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;

public class NPCEntity extends LivingEntity {
	public NPCEntity(Location location) {
		super(location);
	}
}
