/*
 * Drives CsNPCManager through /npc, /makecity and tp lines that PluginTestBase.run feeds the
 * server. NPCs are fetched by the ids createNewNPC gives them, which is the NPC count at
 * registration, so they are "0", "1", "2" in creation order; setting isWorking by hand marks one
 * busy.
 */
package com.lordenia.npctest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meldavel.cityscape.CityScape;
import com.meldavel.cityscape.PluginTestBase;
import com.meldavel.cityscape.files.DebugFiles;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityDamageEvent;
import org.junit.Test;

public class NPCTest extends PluginTestBase {
	
	private Location at(String id) {
		return CsNPCManager.getNPC(id).getBukkitEntity().getLocation();
	}
	
	private void assertAt(String id, double x, double y, double z) {
		// Location.distance compares coordinates only, so yaw and pitch go unchecked, and a delta
		// of 0 asks for the exact spot.
		assertEquals(0, new Location(server.world, x, y, z).distance(at(id)), 0);
	}
	
	private boolean damageCancelled(Entity entity) {
		EntityDamageEvent event = new EntityDamageEvent(entity);
		server.getPluginManager().callEvent(event);
		return event.isCancelled();
	}
	
	@Test
	public void createMakesNPCsWhereThePlayerStands() {
		assertTrue(run("tp 10.5 65 10.5", "/npc create", "tp 40.5 65 40.5", "/npc create").contains("/npc help"));
		assertAt("0", 10.5, 65, 10.5);
		assertAt("1", 40.5, 65, 40.5);
	}
	
	@Test
	public void moveWalksTheNPCOntoTheBlockLookedAt() {
		run("tp 10.5 65 10.5", "/npc create", "/npc create", "tp 40.5 65 40.5 -90 30", "/npc move 1");
		// from (40.5, 66.62, 40.5), looking 30 degrees down towards +X, the player sees the grass at (43, 64, 40)
		assertAt("1", 43, 65, 40);
		assertAt("0", 10.5, 65, 10.5);
	}
	
	@Test
	public void gotoSendsTheNearestFreeNPC() {
		run("tp 10.5 65 10.5", "/npc create", "tp 40.5 65 40.5", "/npc create", "/npc create", "tp 35.5 65 35.5 -90 30");
		// With NPC 1 busy, NPC 2 at the same spot is the nearest free one.
		CsNPCManager.getNPC("1").isWorking = true;
		run("/npc goto");
		// From eyes at (35.5, 66.62, 35.5), 30 degrees down towards +X, the ray drops 1.62 over
		// about 2.8 blocks and reaches the grass at (38, 64, 35).
		assertAt("2", 38, 65, 35);
		assertAt("1", 40.5, 65, 40.5);
	}
	
	@Test
	public void idleNPCsNearAPlayerLookAtIt() {
		run("tp 10.5 65 10.5 0 0", "/npc create", "/npc create", "tp 40.5 65 40.5 0 0", "/npc create");
		CsNPCManager.getNPC("1").isWorking = true;
		// The move event turns NPC 0 by lookAtPoint. The eyes lie 4 blocks off in +X at its own
		// eye height, so yaw is atan2(-4, 0) = -90 and pitch is 0. NPC 1 is busy, and NPC 2 is
		// beyond lookRange.
		run("tp 14.5 65 10.5");
		assertEquals(-90, at("0").getYaw(), 0.01);
		assertEquals(0, at("0").getPitch(), 0.01);
		assertEquals(0, at("1").getYaw(), 0);
		assertEquals(0, at("2").getYaw(), 0);
	}
	
	@Test
	public void aWorkingNPCTakesNoDamage() {
		// Sent without run, so no ticks follow and the build, with NPC 0 as its worker, is still
		// going.
		server.dispatchCommand(server.player, "makecity");
		CsNPC worker = CsNPCManager.getNPC("0");
		assertTrue(worker.isWorking);
		assertTrue(damageCancelled(worker.getBukkitEntity()));
		// A blank line only runs ticks until no task is left, which ends the build.
		run("");
		assertFalse(damageCancelled(worker.getBukkitEntity()));
		assertFalse(damageCancelled(server.player));
	}
	
	@Test
	public void debuggingLogsProgressAndIsKeptAcrossARestart() throws Exception {
		run("/makecity debug 1");
		String log = run("/makecity");
		assertTrue(log.contains("[CityScape] Making: TOWN_HALL, level: 1"));
		assertTrue(log.contains("[CityScape] Construction complete."));
		server.plugin.onDisable();
		// The new server reads the files the disabled one left, so debugging stays on.
		start();
		assertTrue(DebugFiles.isDebugging());
		run("/makecity debug false");
		assertFalse(DebugFiles.isDebugging());
		assertFalse(run("/makecity").contains("Making:"));
	}
	
	@Test
	public void npcMistakesMoveNothing() {
		// A command that throws prints the internal error message, which contains "error".
		assertFalse(run("/npc goto").contains("error"));
		run("tp 10.5 65 10.5", "/npc create");
		assertFalse(run("/npc move 9").contains("error"));
		CsNPCManager.getNPC("0").isWorking = true;
		run("tp 20.5 65 10.5", "/npc goto");
		assertAt("0", 10.5, 65, 10.5);
		assertEquals(1, CityScape.NPCM.getNPCs().size());
	}

}
