/** Stand-in for CraftBukkit's CraftScheduler: sync tasks run on tick() in the caller's (main) thread, async ones off it, one at a time (an order Bukkit's pool may take too, so runs repeat). */
package org.bukkit.craftbukkit.v1_14_R1.scheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import org.bukkit.craftbukkit.v1_14_R1.CraftServer;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftScheduler implements BukkitScheduler {
    private final AtomicInteger ids = new AtomicInteger();
    private final Map<Integer, Task> active = new ConcurrentHashMap<Integer, Task>();
    private final List<Task> pending = new ArrayList<Task>();
    private final Object asyncLock = new Object();
    private int asyncRunning;
    private long currentTick;
    private List<Task> held;
    private final ExecutorService executor = Executors.newFixedThreadPool(1, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "Craft Scheduler Thread");
            thread.setDaemon(true);
            return thread;
        }
    });

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return runTaskLater(plugin, task, delay).getTaskId();
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        // A zero or negative period repeats every tick here, while Bukkit turns a negative period
        // into a one-shot task.
        return schedule(plugin, task, delay, Math.max(1, period), true).getTaskId();
    }

    /** Runs on the next tick, as Bukkit does. */
    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(plugin, task, 0, 0, true);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, 0, true);
    }

    /** Starts at once on the pool (Bukkit would start it within the next tick), or when the enabling plug-in is done. */
    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        return schedule(plugin, task, 0, 0, false);
    }

    @Override
    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, 0, false);
    }

    @Override
    public void cancelTask(int taskId) {
        Task task = active.remove(taskId);
        if (task != null) {
            task.cancelled = true;
            synchronized (this) {
                pending.remove(task);
            }
        }
    }

    @Override
    public void cancelTasks(Plugin plugin) {
        for (Task task : active.values()) {
            if (task.owner == plugin) {
                cancelTask(task.id);
            }
        }
    }

    private Task schedule(Plugin plugin, Runnable runnable, long delay, long period, boolean sync) {
        if (!plugin.isEnabled()) {
            // Bukkit throws IllegalPluginAccessException here rather than IllegalStateException,
            // and first rejects a null plug-in or task with its own message; here a null plug-in
            // fails with a NullPointerException and a null task is accepted.
            throw new IllegalStateException("Plugin attempted to register task while disabled");
        }
        Task task = new Task(ids.incrementAndGet(), plugin, runnable, period, sync);
        active.put(task.id, task);
        if (!sync && delay <= 0) {
            synchronized (this) {
                if (held != null) {
                    held.add(task);
                    return task;
                }
            }
            submit(task);
        } else {
            synchronized (this) {
                task.nextRun = currentTick + Math.max(0, delay);
                pending.add(task);
            }
        }
        return task;
    }

    /** While a plug-in enables the server is not ticking yet, as at a real start: its async tasks start when it is done. */
    public synchronized void holdAsync(boolean hold) {
        List<Task> start = held;
        held = hold ? new ArrayList<Task>() : null;
        if (!hold && start != null) {
            for (Task task : start) {
                submit(task);
            }
        }
    }

    /** One server tick: runs (on this thread) the sync tasks that are due and starts the due async ones. */
    public void tick() {
        List<Task> due = new ArrayList<Task>();
        synchronized (this) {
            currentTick++;
            for (Iterator<Task> it = pending.iterator(); it.hasNext();) {
                Task task = it.next();
                if (task.nextRun <= currentTick) {
                    due.add(task);
                    it.remove();
                }
            }
        }
        Collections.sort(due, new Comparator<Task>() {
            @Override
            public int compare(Task a, Task b) {
                return a.nextRun != b.nextRun ? Long.compare(a.nextRun, b.nextRun) : Integer.compare(a.id, b.id);
            }
        });
        for (Task task : due) {
            if (task.cancelled) {
                continue;
            }
            if (!task.sync) {
                submit(task);
                continue;
            }
            try {
                task.runnable.run();
            } catch (Throwable ex) {
                CraftServer.log("Task #" + task.id + " for " + task.owner.getDescription().getFullName() + " generated an exception");
                ex.printStackTrace();
            }
            if (task.period > 0 && !task.cancelled) {
                synchronized (this) {
                    task.nextRun = currentTick + task.period;
                    pending.add(task);
                }
            } else {
                active.remove(task.id);
            }
        }
    }

    /** n ticks, each followed by awaitAsync(), so async work lands in the tick that started it. */
    public void runTicks(int n) {
        for (int i = 0; i < n; i++) {
            tick();
            awaitAsync();
        }
    }

    /** Blocks until every async task started so far, and those they start, has finished. */
    public void awaitAsync() {
        synchronized (asyncLock) {
            while (asyncRunning > 0) {
                try {
                    asyncLock.wait();
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    private void submit(final Task task) {
        synchronized (asyncLock) {
            asyncRunning++;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!task.cancelled) {
                        task.runnable.run();
                    }
                } catch (Throwable ex) {
                    CraftServer.log("Plugin " + task.owner.getDescription().getFullName()
                            + " generated an exception while executing task " + task.id);
                    ex.printStackTrace();
                } finally {
                    active.remove(task.id);
                    synchronized (asyncLock) {
                        asyncRunning--;
                        asyncLock.notifyAll();
                    }
                }
            }
        });
    }

    private final class Task implements BukkitTask {
        final int id;
        final Plugin owner;
        final Runnable runnable;
        final long period;
        final boolean sync;
        long nextRun;
        volatile boolean cancelled;

        Task(int id, Plugin owner, Runnable runnable, long period, boolean sync) {
            this.id = id;
            this.owner = owner;
            this.runnable = runnable;
            this.period = period;
            this.sync = sync;
        }

        @Override
        public int getTaskId() {
            return id;
        }

        @Override
        public void cancel() {
            cancelTask(id);
        }
    }
}
