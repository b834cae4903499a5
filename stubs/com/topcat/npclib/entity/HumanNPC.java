/* Stand-in (stubs/) for NPCLib, not NPCLib's code: NPCs as plain entities that move where they are sent, no path finding. */
package com.topcat.npclib.entity;

import com.topcat.npclib.nms.NPCEntity;

import org.bukkit.Location;
import org.bukkit.Material;

public class HumanNPC extends NPC {
	private Material itemInHand = Material.AIR;

	public HumanNPC(NPCEntity entity) {
		super(entity);
	}

	public Material getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(Material material) {
		itemInHand = material;
	}

	public void animateArmSwing() {
		// an animation that only players' clients would show
	}

	/** Turns the entity's yaw and pitch so that its eyes face the point. */
	public void lookAtPoint(Location point) {
		Location eye = getBukkitEntity().getEyeLocation();
		double dx = point.getX() - eye.getX(), dy = point.getY() - eye.getY(), dz = point.getZ() - eye.getZ();
		Location location = getBukkitEntity().getLocation();
		location.setYaw((float) Math.toDegrees(Math.atan2(-dx, dz)));
		location.setPitch((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
		getBukkitEntity().teleport(location);
	}
}
