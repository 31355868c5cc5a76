package Nemo_64.commands.goToShop;

import Nemo_64.principal.main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Tab completer for the go-to-shop command: offers "cancel" plus ids of shops that lie in the
 * sender's current world.
 */
public class completeGS implements TabCompleter {
    private main main;

    public completeGS(main main){
        this.main=main;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmnd, String label, String[] args) {
        //Object para conocer que escribe el CommandSender y dar una lista con las opciones posibles a completar.
        //Comprobar si es player
        if(!(sender instanceof Player)) return null;
        Player player = (Player)sender;
        if(!player.isOp()){
            //Comprovar si tiene permiso
            if(!player.hasPermission("easyShops.command.goToShop")){
                return null;
            }
        }
        //Variable donde guardaremos todas las opciones de completado lista.add("OPCION1")
        List<String> list = new ArrayList<String>();
        // Without a "shops" section there is nothing to offer, so an empty list is returned rather
        // than null.
        if(!main.getShops().contains("shops",true)){return list;}
        //Si no hay exactamente 1 argumento
        if(args.length !=1) { return list;}
        //Esto es cancel
        list.add("cancel");
        //Un bucle que recorre todos los shops
        //Comprobaremos el mundo
        for(String id : main.getShops().getConfigurationSection("shops").getKeys(false)){
            //Obtenemos el mundo del shop
            String shopWorld = main.getShops().getString("shops."+id+".world");
            //Obtenemos el nombre del mundo del jugador que esta utilizando el comando
            String playerWorld = player.getWorld().getName();
            //Si coinciden
            if(shopWorld.equalsIgnoreCase(playerWorld)){
                //Si no es mas grande que el id del shop que editamos entonces podremos compararlas si no no
                if(args[0].length()<=id.length()){
                    // Case-insensitive prefix match; the length check above keeps substring from
                    // throwing when the typed text is longer than the id.
                    if(args[0].equalsIgnoreCase(id.substring(0, args[0].length()))){
                        list.add(id);
                    }
                }
            }
        }
        // Only the first argument gets suggestions; any other argument count yields just an empty
        // list.
        return list;
    }

}
