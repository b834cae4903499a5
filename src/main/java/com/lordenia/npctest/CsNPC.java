/*
 * Drives an NPC through a building job one step at a time and moves it to blocks, including the
 * block a player is looking at. beginConstruction stores the shared BuildingMaker reference and
 * starts takeStep. takeStep reschedules itself on the server thread until endConstruction clears
 * that reference.
 */
package com.lordenia.npctest;

import com.meldavel.cityscape.BuildingMaker;
import com.meldavel.cityscape.CityScape;
import com.topcat.npclib.entity.HumanNPC;
import com.topcat.npclib.nms.NPCEntity;

import java.util.concurrent.atomic.AtomicReference;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;

public class CsNPC extends HumanNPC {

    public boolean isWorking = false;
    public AtomicReference<BuildingMaker> bmRef = null;
    /** Ticks between two steps of a walking build. */
    public long buildingSpeed = 5;

    public CsNPC(NPCEntity e) {
        super(e);
    }

    public void beginConstruction(AtomicReference<BuildingMaker> bmAtomicRef) {
        // A second call while working returns here, so only one step loop runs per NPC.
        if (isWorking)
            return;
        
        this.bmRef = bmAtomicRef;
        this.isWorking = true;
        
        takeStep();
    }

    /** Walks to the next construction step, then again every buildingSpeed ticks until endConstruction. */
    private void takeStep() {
        if (bmRef == null)
            return;
        // A null location leaves the NPC in place, but the loop is still rescheduled below.
        Location next = bmRef.get().performConstructionStep();
        if (next != null)
            this.walkTo(next);
        // buildingSpeed is read on each reschedule, so a change applies from the next step.
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(CityScape.plugin, new Runnable() {
            public void run() {
                takeStep();
            }
        }, buildingSpeed);
    }
    
    public void endConstruction() {
        // The pending scheduled step sees null and returns without rescheduling, which ends the
        // loop.
        this.bmRef = null;
        this.isWorking = false;
    }
    

    public void walkToBlock(Block block) {
        this.walkTo(block.getRelative(BlockFace.UP).getLocation());
    }

    public void walkToPlayerCursor(Player p) {
        // A null transparency set with range 120, then one block up so the NPC stands on top of
        // the target.
        Block target = p.getTargetBlock(null, 120).getRelative(BlockFace.UP);

        // climb until there is air above, stopping short of the world's height limit
        while (target.getRelative(BlockFace.UP).getType() != Material.AIR
                && target.getRelative(BlockFace.UP, 2).getType() != Material.AIR) {
            target = target.getRelative(BlockFace.UP);
            if (target.getLocation().getBlockY() >= p.getWorld().getMaxHeight() - 2) {
                break;
            }
        }

        this.walkTo(target.getLocation());
    }

}
