/*
 * Cancels damage to an entity when the lookup maps it to a CsNPC whose isWorking flag is set.
 */
package com.meldavel.cityscape.listeners;

import com.meldavel.cityscape.CityScape;
import com.lordenia.npctest.CsNPC;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class EntityListeners implements Listener {
    @EventHandler(priority = EventPriority.NORMAL)
    public void onEntityDamage(EntityDamageEvent event) {
        CsNPC currNPC = (CsNPC) CityScape.NPCM.getNPCIdFromEntity(event.getEntity());
        // Idle NPCs, and entities that yield no NPC, take damage normally.
        if (currNPC != null && currNPC.isWorking){
            event.setCancelled(true);
        }
    }
}
