package Nemo_64.commands.searchShop;

import Nemo_64.principal.main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Tab completer for the search command: suggests item names, then "buy" or "sell" for the second
 * argument.
 */
public class completeSS implements TabCompleter {
    private main main;

    public completeSS(main main){
        this.main=main;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmnd, String label, String[] args) {
        //Object para conocer que escribe el CommandSender y dar una lista con las opciones posibles a completar.
        if(sender instanceof Player){
            boolean notOp;
            boolean noPermission;
            notOp=false;
            noPermission=false;
            //Comprobar si este tiene op
            if(!sender.isOp()){
                notOp=true;
            }
            //Comprobar si este tiene permiso de ejecutar este comando
            if(!sender.hasPermission("easyShops.command.searchShop")){
                noPermission=true;
            }
            //Si no tiene permiso y no no tiene op
            //Significa que este no tiene permiso
            if(notOp==true && noPermission==true){
                //Tenemos de avisarlo
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("commands.not-enough-permissions")));
                return new ArrayList<String>();
            }
        }
        //Variable donde guardaremos todas las opciones de completado lista.add("OPCION1")
        List<String> list = new ArrayList<String>();
        // The check is on the shops file, while the items listed below come from the messages
        // file.
        if(!main.getShops().contains("shops",true)){return list;}
        //Un buble que mostrara todos los Items
        for(String id : main.getMessages().getConfigurationSection("items").getKeys(false)){
            if(args.length>0) {
                if(args.length == 1){
                    String item = main.getMessages().getString("items."+id);
                    if(item.length()>=args[0].length()){
                        // Spaces become underscores and accents are stripped on both sides, so
                        // typing "cafe" matches an item named "Café".
                        String item2 = remove(item.substring(0, args[0].length())).replaceAll(" ", "_");
                        String compare = remove(args[0]);
                        if(item2.equalsIgnoreCase(compare)) {
                            item=item.replaceAll(" ", "_");
                            // The suggestion keeps its accents but has spaces turned into
                            // underscores, so it stays a single argument.
                            list.add(item);
                        }
                    }
                }else if(args.length == 2) {
                    //El usuario esta introduciendo el modo de compra (e.g. buy)
                    //Creamos le propuesta
                    String[] prop = {"buy","sell"};
                    //Recorremos todos los modos posibles de compra.
                    for (String idFor : prop) {
                        //Si la palabra introducida es el comienzo del nombre del modo, le añadimos a la lista
                        if (idFor.length() >= args[1].length()) {
                            if (args[1].equalsIgnoreCase(idFor.substring(0, args[1].length()))) list.add(idFor);
                        }
                    }
                    return list;
                }
            }else{
                // With no arguments the raw item keys are offered, not their display names.
                list.add(id);
            }
        }
        return list;
    }


    /**
     * Remplazar > ÁÀÄáàäÉÈËéèëÍÌÏíìïÓÒÖóòöÚÙÜúùüñÑÇç <
     *
     * @param s String al que eliminar las letras con tilde o eñes
     * @return arreglado.
     */
    //Remplaza caracteres extraños.
    public static String remove(String s) {
        //Caracteres latinos
        String original = "áàäéèëíìïóòöúùüñÁÀÄÉÈËÍÌÏÓÒÖÚÙÜÑçÇ";
        String ascii = "aaaeeeiiiooouuunAAAEEEIIIOOOUUUNcC";
        String output = s;
        for (int i=0; i<original.length(); i++) {
            output = output.replace(original.charAt(i), ascii.charAt(i));
        }
        return output;
    }
}
