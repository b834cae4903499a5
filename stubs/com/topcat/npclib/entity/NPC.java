/* Stand-in (stubs/) for NPCLib, not NPCLib's code: NPCs as plain entities that move where they are sent, no path finding. */
package com.topcat.npclib.entity;

import com.topcat.npclib.nms.NPCEntity;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;

public class NPC {
	private final NPCEntity entity;

	public NPC(NPCEntity entity) {
		this.entity = entity;
	}

	public LivingEntity getBukkitEntity() {
		return entity;
	}

	public void moveTo(Location location) {
		entity.teleport(location);
	}

	/** Plain: the NPC ends at that location. */
	public void walkTo(Location location) {
		moveTo(location);
	}
}
