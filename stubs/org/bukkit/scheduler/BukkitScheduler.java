/* Stand-in (stubs/) for the Bukkit API of Minecraft 1.4, not Bukkit's code: only what CityScape and the stand-in server call.
 * Runs sync tasks on the server's ticks. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private static class Task {
		Runnable runnable;
		long next, period;
	}

	private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
	private int lastId = 0;
	private long currentTick = 0;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task();
		task.runnable = runnable;
		task.next = currentTick + Math.max(1, delay);
		task.period = period;
		tasks.put(++lastId, task);
		return lastId;
	}

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable runnable, long delay) {
		return scheduleSyncRepeatingTask(plugin, runnable, delay, -1);
	}

	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	public boolean hasPendingTasks() {
		return !tasks.isEmpty();
	}

	public void tick() {
		currentTick++;
		for (Integer id : new ArrayList<Integer>(tasks.keySet())) {
			Task task = tasks.get(id);
			if (task == null || task.next > currentTick) {
				continue;
			}
			// In this stub a period of zero or below runs the task once; Bukkit's scheduler treats
			// a period of zero as one tick, so that task repeats every tick.
			if (task.period <= 0) {
				tasks.remove(id);
			} else {
				task.next += task.period;
			}
			task.runnable.run();
		}
	}
}
