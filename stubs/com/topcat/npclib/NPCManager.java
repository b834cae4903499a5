/* Stand-in (stubs/) for NPCLib, not NPCLib's code: NPCs as plain entities that move where they are sent, no path finding. */
package com.topcat.npclib;

import com.topcat.npclib.entity.NPC;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.plugin.java.JavaPlugin;

/** Keeps the NPCs by id. */
public class NPCManager {
	private final Map<String, NPC> npcs = new LinkedHashMap<String, NPC>();

	public NPCManager(JavaPlugin plugin) {
	}

	public void register(String id, NPC npc) {
		npcs.put(id, npc);
	}

	public NPC getNPC(String id) {
		return npcs.get(id);
	}

	public List<NPC> getNPCs() {
		return new ArrayList<NPC>(npcs.values());
	}

	/** The NPC whose entity that is, or null. */
	public NPC getNPCIdFromEntity(Entity entity) {
		for (NPC npc : npcs.values()) {
			if (npc.getBukkitEntity() == entity) {
				return npc;
			}
		}
		return null;
	}
}
