package Nemo_64.commands.goToShop.laser;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * A beam of particles from start to end, redrawn every 10 ticks for the players within distance
 * blocks of either end, until stop().
 */
public class Laser {
    private Location start, end;
    private int distance, task = -1;

    public Laser(Location start, Location end, int duration, int distance) throws ReflectiveOperationException {
        // Both ends are cloned, so the caller's later changes to its Locations do not move the
        // beam.
        this.start = start.clone();
        this.end = end.clone();
        this.distance = distance;
    }

    public void start(Plugin plugin) {
        // The first draw runs at once (delay 0), then every 10 ticks on the main thread. The id is
        // kept for stop.
        task = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
            @Override
            public void run() {
                draw();
            }
        }, 0L, 10L);
    }

    public void moveStart(Location location) throws ReflectiveOperationException {
        start = location.clone();
    }

    public void stop() {
        // -1 means no task, so calling stop twice, or before start, does nothing.
        if (task != -1) Bukkit.getScheduler().cancelTask(task);
        task = -1;
    }

    /**
     * One particle a block along the line; nothing while start and end are in different worlds.
     */
    private void draw() {
        if (!start.getWorld().equals(end.getWorld())) return;
        double length = start.distance(end);
        for (Player player : Bukkit.getOnlinePlayers()) {
            Location l = player.getLocation();
            // A player is skipped only when farther than distance from both ends.
            if (!l.getWorld().equals(start.getWorld()) || (l.distance(start) > distance && l.distance(end) > distance)) continue;
            // There is one particle per whole block. A length of 3.5 draws at d = 0, 1, 2, 3, so
            // the end itself is hit only when the length is whole.
            for (double d = 0; d <= length; d++) {
                // When start equals end, the length is 0; this avoids dividing by zero and draws
                // one particle at start.
                double f = length == 0 ? 0 : d / length;
                player.spawnParticle(Particle.VILLAGER_HAPPY, start.clone().add((end.getX() - start.getX()) * f, (end.getY() - start.getY()) * f, (end.getZ() - start.getZ()) * f), 1);
            }
        }
    }
}
