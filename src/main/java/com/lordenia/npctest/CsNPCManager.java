package com.lordenia.npctest;

import com.meldavel.cityscape.CityScape;
import com.topcat.npclib.entity.NPC;
import com.topcat.npclib.nms.NPCEntity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;

public class CsNPCManager {

    /** How far an idle NPC sees a living entity to look at. */
    public static final double lookRange = 10;

    public static CsNPC createNewNPC(Location loc) {
        CsNPC npc = new CsNPC(new NPCEntity(loc));
        CityScape.NPCM.register(String.valueOf(CityScape.NPCM.getNPCs().size()), npc);
        return npc;
    }

    public static CsNPC getNPC(String id) {
        return (CsNPC) CityScape.NPCM.getNPC(id);
    }

    /** The nearest NPC in that world that is not working, or null. */
    public static CsNPC getNearestFreeNPC(Location loc) {
        CsNPC nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (NPC npc : CityScape.NPCM.getNPCs()) {
            CsNPC n = (CsNPC) npc;
            if (n.isWorking || n.getBukkitEntity().getWorld() != loc.getWorld())
                continue;
            double distance = n.getBukkitEntity().getLocation().distance(loc);
            if (distance < nearestDistance) {
                nearest = n;
                nearestDistance = distance;
            }
        }
        return nearest;
    }

    /** NPCs that are not working look at the eyes of an entity near them. */
    public static void lookAtLivingEntity(LivingEntity entity) {
        Location eyes = entity.getEyeLocation();
        for (NPC npc : CityScape.NPCM.getNPCs()) {
            CsNPC n = (CsNPC) npc;
            if (!n.isWorking && n.getBukkitEntity().getWorld() == entity.getWorld()
                    && n.getBukkitEntity().getLocation().distance(eyes) <= lookRange) {
                n.lookAtPoint(eyes);
            }
        }
    }

    /** The item a worker holds to place that block. */
    public static Material switchMat(int blockId) {
        switch (blockId) {
            case 55:
                return Material.REDSTONE;
            case 63:
            case 68:
                return Material.SIGN;
            case 64:
                return Material.WOOD_DOOR;
            case 71:
                return Material.IRON_DOOR;
            case 75:
                return Material.REDSTONE_TORCH_ON;
            case 83:
                return Material.SUGAR_CANE;
            default:
                return Material.getMaterial(blockId);
        }
    }

}
