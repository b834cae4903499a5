/*
 * On each player movement, asks CsNPCManager to turn NPCs toward the moving player.
 */
package com.lordenia.npctest;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class NPCPlayerListener implements Listener {
    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerMove(PlayerMoveEvent event) {
        this.lookAtPlayer(event);
    }

    private void lookAtPlayer(PlayerMoveEvent event) {
        CsNPCManager.lookAtLivingEntity(event.getPlayer());
    }
}
