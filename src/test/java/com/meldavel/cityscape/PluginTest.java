/*
 * Boots the plugin from plugin.yml and checks command routing and the enable and disable log
 * lines.
 */
package com.meldavel.cityscape;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PluginTest extends PluginTestBase {
	
	@Test
	public void commandsReachTheirExecutorsThroughPluginYml() throws Exception {
		assertTrue(output().contains("[CityScape] is enabled, version: 0.1"));
		assertTrue(run("makecity").contains("You cannot use that command from the console."));
		assertTrue(run("/makecity debug true").contains("You are now debugging."));
		server.plugin.onDisable();
		assertTrue(output().contains("[CityScape] was successfully disabled."));
		// Restarted so that stop() after the test has an enabled plugin to disable.
		start();
	}

}
