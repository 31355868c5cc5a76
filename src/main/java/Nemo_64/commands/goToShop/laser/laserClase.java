package Nemo_64.commands.goToShop.laser;

import org.bukkit.Location;

/**
 * A /goToShop beam: the shop (end), where the player now is (start) and the laser drawn between.
 */
public class laserClase {
    private Location end, start;
    private Laser laser;

    public laserClase(Location end, Location start, Laser laser) {
        this.end = end;
        this.start = start;
        this.laser = laser;
    }

    /**
     * Another world counts as infinitely far away.
     */
    public double getDistance() {
        // Location.distance throws when the worlds differ, so the worlds are compared first.
        return start.getWorld().equals(end.getWorld()) ? start.distance(end) : Double.MAX_VALUE;
    }

    public void setStart(Location start) {
        // This stores the given Location without copying it and does not move the laser;
        // Laser.moveStart does that.
        this.start = start;
    }

    public Laser getLaser() {
        return laser;
    }
}
