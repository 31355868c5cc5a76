package Nemo_64.principal;

import Nemo_64.classes.item.generateItem;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * Each construction schedules two more repeating tasks, so a second instance doubles the work.
 */
public class tasker {
    private main main;

    public tasker(main main) {
        this.main = main;
        //this timer checks constantly the players who has active the light guide to destroy it when it's reaches his goal
        //when the light is destroyed you are noticed
        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(main, new Runnable() {
            @Override
            public void run() {
                checkPaths();
                checkLasers();
            }
        }, 100L, 20L);
        //This timer resets the items every 5 minutes (1 sec = 20 ticks)
        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this.main, new Runnable() {
            @Override
            public void run() {
                resetItems();
            }
        }, 20L, 6000L);
    }

    /**
     * checks the players who are using the goToShop laser
     * while they are far it moves the laser start to them, once near it is stopped
     */
    public void checkLasers() {
        // Iterates over a copy of the keys so entries can be removed inside the loop without a
        // ConcurrentModificationException.
        for (String uuid : new ArrayList<>(main.laserList.keySet())) {
            // Keys must be UUID strings or fromString throws. Offline players are dropped.
            OfflinePlayer op = Bukkit.getOfflinePlayer(UUID.fromString(uuid));
            if (!op.isOnline()) {
                main.laserList.remove(uuid).getLaser().stop();
                continue;
            }
            Player player = op.getPlayer();
            // A reflection failure is ignored, and the laser is retried on the next run.
            if (main.laserList.get(uuid).getDistance() > 5) {//still far: keep the laser starting at the player
                try {
                    main.laserList.get(uuid).setStart(player.getLocation());
                    main.laserList.get(uuid).getLaser().moveStart(player.getLocation());
                } catch (ReflectiveOperationException e) {

                }
            } else {
                main.laserList.get(uuid).getLaser().stop();
                main.laserList.remove(uuid);
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.goToShop.end")));
            }
        }
    }

    /**
     * go by each user who is using direcction tool
     * check if their steps are too far and if so change them
     * if users have finished, are erased from the list
     */
    public void checkPaths() {
        for (String i : new ArrayList<>(main.pathList.keySet())) {
            // A path ends within 3 blocks of its goal and advances one waypoint when the player is
            // within 5.
            if (main.pathList.get(i).isFinish(3)) {
                main.pathList.get(i).getP().sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.goToShop.end")));
                main.pathList.get(i).clear();
                main.pathList.remove(i);
            } else if (main.pathList.get(i).playerIsNear(5)) {
                main.pathList.get(i).setLocation(main.pathList.get(i).getNextLocation());
                main.pathList.get(i).updateName();
            }
        }
    }

    /**
     * reset all the items generated
     * the repeat of this timer is wherever you put it
     */
    public void resetItems() {
        generateItem generateItem = new generateItem();
        generateItem.removeAllItems(main);
        // Items are removed even when generation is off. Shops are saved before reloading so
        // in-memory edits are kept.
        if (main.getConfig().getBoolean("generate-items", true)) {
            main.reloadConfig();
            main.saveShops();
            main.reloadShops();
            generateItem.summonAllItems(main);
        }
    }
}
