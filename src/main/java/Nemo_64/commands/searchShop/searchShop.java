package Nemo_64.commands.searchShop;

import Nemo_64.principal.main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Lists every shop that holds the named item in the chosen mode; the item is given by its display
 * name from the messages file.
 */
public class searchShop implements CommandExecutor {

    private main main;

    public searchShop(main main){
        this.main=main;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmnd, String label, String[] args) {
        if(sender instanceof Player){
            boolean notOp=false;
            boolean noPermission=false;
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
                // The permission check applies only to players; console senders pass straight
                // through.
                return false;
            }
        }
        //Todo al correcto hasta el momento si llegaste a este punto.
        //Comprobar cuantos argumentos tiene
        if(args.length == 0){
            //Tenemos de avisar de que no hay suficientes argumentos
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.searchShop.sintax")));
            return false;
        }
        //Si tiene como minimo 1 parametro se puede seguir la comprobación
        //Obtenemos el primer argumento
        String itemStringTraducida = args[0];
        String itemStringToId=args[0];
        boolean itemExist=false;
        try {
            for (String id : main.getMessages().getConfigurationSection("items").getKeys(false)) {
                //Obtenemos el Item traducido
                    String comprobado = remove(itemStringTraducida.replaceAll(" ", "_"));
                    String transformado = remove(main.getMessages().getString("items." + id)).replaceAll(" ", "_");
                    if (comprobado.equalsIgnoreCase(transformado)) {
                        // The matching key then has to equal the shop ItemStack's Material name,
                        // compared ignoring case.
                        itemStringToId = id;
                        itemStringTraducida=main.getMessages().getString("items."+id);
                        itemExist = true;
                        break;
                    }
                }

            if (itemExist) {
                String itemType = itemStringToId;
                //Mirar si es buy o sell
                String mode = "sell";
                if (args.length >= 2) {
                    if (args[1].equalsIgnoreCase("buy")) mode = "buy";
                }
                //Si el item existe
                //Buscaremos si hay un shop que venda los items solicitados por el sender.

                //Buscamos entre todos los shops si hay uno con este item.
                boolean have=false;
                for (String id : main.getShops().getConfigurationSection("shops").getKeys(false)) {
                    //Obtenemos el id del item el cual vende este shop
                    String sellItemTe = String.valueOf(main.getShops().getItemStack("shops." + id + ".item").getType());
                    if (sellItemTe.equalsIgnoreCase(itemType)) {
                        //Comprobamos si el shop es del modo solicitado
                        if (main.getShops().getString("shops." + id + ".mode").equalsIgnoreCase(mode)) {
                            //Es compatible el item del shop con el nuestro y tambien el modo.
                            //Enviamos un mensaje diciendo la informacion del shop.
                            String shopX = String.valueOf(main.getShops().getInt("shops."+id+".x"));
                            String shopY = String.valueOf(main.getShops().getInt("shops."+id+".y"));
                            String shopZ = String.valueOf(main.getShops().getInt("shops."+id+".z"));
                            String shopWorld = main.getShops().getString("shops."+id+".world");
                            String shopPrice = String.valueOf(main.getShops().getString("shops."+id+".price"));
                            String shopId = id;
                            // Each value is put in literally, so a "$" or "\" in a world name or id
                            // stays as it is.
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.searchShop.shop-found").replace("%id%", shopId).replace("%shopX%", shopX).replace("%shopY%", shopY).replace("%shopZ%", shopZ).replace("%shopWorld%", shopWorld).replace("%price%", shopPrice)));
                            have=true;
                        }
                    }
                }
                if(!have) {
                    // The mode word is translated through the messages file before it is put into
                    // the "not found" text.
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.searchShop.not-item-found").replace("%mode%",main.getMessages().getString("commands.searchShop.mode."+mode)).replace("%item%", itemStringTraducida)));
                }
            } else {
                //Si no existe
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.searchShop.not-item").replace("%item%", args[0])));
            }
        }catch (Exception e){
            //En caso de que no haya shops
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.searchShop.no-shops")));
        }
        return true;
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
