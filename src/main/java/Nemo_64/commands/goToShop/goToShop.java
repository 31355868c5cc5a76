package Nemo_64.commands.goToShop;

import Nemo_64.classes.shop.playerOptions;
import Nemo_64.classes.shop.shop;
import Nemo_64.classes.util;
import Nemo_64.commands.goToShop.gide.path;
import Nemo_64.commands.goToShop.laser.Laser;
import Nemo_64.commands.goToShop.laser.laserClase;
import Nemo_64.principal.main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Starts guidance to a shop by id, either with a floating marker (path) or a laser beam, depending
 * on the player's stored option.
 */
public class goToShop implements CommandExecutor {

    private main main;

    public goToShop(main main){
        this.main=main;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmnd, String alias, String[] args) {
        //Comprobamos si es player
        if(!(sender instanceof Player)){
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("commands.only-players")));
            return false;
        }
        //Si no es op
        Player player = (Player)sender;
        if(!player.isOp()){
            //Comprobar si tiene permiso
            if(!player.hasPermission("easyShops.command.goToShop")){
                player.sendMessage(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("commands.not-enough-permissions")));
                return false;
            }
        }
        //Comprobamos posibles errores
        //  *-Que no haya parametros.
        if(args.length==0){
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.goToShop.sintax")));
            return false;
        }
        //  *-Cancelar la ruta para el player si quiere crear una nueva.
        if(args[0].equalsIgnoreCase("cancel")){
            // Cancel clears the path's marker entities as it drops the entry from pathList, and
            // stops the beam as it drops the laserList entry.
            if(main.pathList.containsKey(player.getUniqueId().toString())) main.pathList.remove(player.getUniqueId().toString()).clear();
            if(main.laserList.containsKey(player.getUniqueId().toString())) main.laserList.remove(player.getUniqueId().toString()).getLaser().stop();
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.goToShop.cancel-path")));
            return false;
        }
        //Buscamos el shop
        util uts = new util(main);
        shop shop = null;
        // A missing "shops" section makes getConfigurationSection return null, and the resulting
        // exception is reported as "no shops".
        try{
            for(String id : main.getShops().getConfigurationSection("shops").getKeys(false)){
                // Exact, case-sensitive id match, unlike the tab completer, which matches
                // case-insensitively.
                if(args[0].equals(id)) {shop=uts.fromEditeShopToShop(uts.getShop(id));break;}
            }
        }catch(Exception e){
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.goToShop.no-shops")));
            return false;
        }
        // * Si existe un shop con esa id.
        if(shop==null) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.goToShop.invalid-id")));
            return false;
        }

        // * Si el shop esta en el mismo mundo que el Player
        if(!shop.getWorld().equals(player.getLocation().getWorld().getName())) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.goToShop.no-world").replace("%world%",shop.getWorld())));
            return false;
        }

        // * Comprobar si el Player no tiene ya una ruta existente.

        if(main.pathList.containsKey(player.getUniqueId().toString()) || main.laserList.containsKey(player.getUniqueId().toString())){
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("commands.goToShop.cant-create-path")));
            return false;
        }
        //Creacion de la ruta
        //Obtenemos los ajustes del jugador
        playerOptions playerOptions = new playerOptions(main, player.getUniqueId().toString());
        //Definimos la localizacion donde debe ir el jugador.
        Location lEnd = new Location(Bukkit.getWorld(shop.getWorld()), shop.getX(), shop.getY(), shop.getZ());
        // Beam mode is stored in laserList rather than pathList; the duplicate check above looks
        // at both.
        if(!playerOptions.isBeeam()){
            //En Caso de que la ruta se a por Item Flotante
            //Creamos una route y la almacenamos.
            path path = new path(lEnd,player, main);
            main.pathList.put(player.getUniqueId().toString(), path);
        }else{
            //En Caso de que la ruta se a por Beeam
            try {
                //Creamos el laser
                Laser fab = new Laser(player.getLocation(), lEnd, -1, 15);
                //Iniciamos el laser para el player
                fab.start(main);
                laserClase lc = new laserClase(lEnd,player.getLocation(),fab);
                //Lo guardamos en la lista de lasers
                main.laserList.put(player.getUniqueId().toString(), lc);
            }catch (ReflectiveOperationException e){
                return false;
            }
        }
        return true;
    }
}
