package Nemo_64.commands.goToShop.gide;

import Nemo_64.principal.main;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Slime;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Floating guide: an invisible glowing slime riding an invisible armor stand whose name shows the
 * distance, stepped toward the shop location.
 */
public class path {
    private Location l;
    private Player p;
    private Slime marker;
    private ArmorStand as;
    private boolean collidable=false;
    private main main;

    /**
     * Saves the player's collidable state so clear() can restore it, because the player is made
     * non-collidable while the marker exists.
     */
    public path(Location location, Player player, main main){
        this.main=main;
        //Guardamos la locacion de la tienda
        l=location;
        //Tambien guardamos el player
        p = player;
        //Guardamos si el player es colisionable
        collidable=p.isCollidable();
        //Hacemos el player no colisionable
        p.setCollidable(false);

        //Creamos un marcador invisible

        //Instanciamos en el mundo el slime en la localizacion del player
        marker =(Slime) l.getWorld().spawnEntity(p.getLocation(), EntityType.SLIME);
        //Alteramos su tamaño
        marker.setSize(2);
        //Evitamos que se mueva
        marker.setAI(false);
        //No puede recibir daño
        marker.setInvulnerable(true);
        //Hacemos que el slime tenga glowing
        marker.setGlowing(true);
        //Ocultamos el slime
        PotionEffectType pe_invisibility = PotionEffectType.INVISIBILITY;
        // Duration is in ticks; 20,000,000 ticks at 20 per second is about 11.5 days, so in
        // practice the effect lasts as long as the marker.
        PotionEffect pE_Ei = new PotionEffect(pe_invisibility, 20000000, 1, false, false);
        marker.addPotionEffect(pE_Ei);
        //Lo hacemos inmortal
        PotionEffectType pe_resistence = PotionEffectType.DAMAGE_RESISTANCE;
        // Resistance is applied at amplifier 255 as well as setInvulnerable, so the slime takes no
        // damage either way.
        PotionEffect pE_re = new PotionEffect(pe_resistence, 20000000, 255, false, false);
        marker.addPotionEffect(pE_re);
        //Lo hacemos no colisionable
        marker.setCollidable(false);
        //Le damos un nombre
        marker.setCustomName(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("commands.goToShop.marker.calculating")));


        //Ahora creamos una armor stand
        as =(ArmorStand) l.getWorld().spawnEntity(marker.getLocation(), EntityType.ARMOR_STAND);
        //Le decimos que no puede recivir daño
        as.setInvulnerable(true);
        //Hacemos visible el nombre
        as.setCustomName(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.goToShop.marker.calculating")));
        // Only the armor stand name is shown; the slime's custom name is set but not made visible.
        as.setCustomNameVisible(true);
        //Hacemos que sean los mas pequeñas posible
        as.setSmall(true);
        //Ocultamos la armor stand (solo se vera el nombre)
        as.setVisible(false);
        //Hacemos que el slime monte la armor stand
        as.addPassenger(marker);
        //Quitamos la gravedad a la armor stand
        as.setGravity(false);
    }

    /**
     * Nos dira si el jugador esta al lado de la posicion de la armor stand.
     * @return true si la distancia es menor o igual a distanceDestination.
     */
    public boolean playerIsNear(int distanceDestination){
        //Si la distancia entre la armor stand y el player es menor o igual a distanceDestination
        if(as.getLocation().distance(p.getLocation()) <= distanceDestination) return true;
        // Distance is measured from the armor stand, not the slime or the destination.
        return false;
    }

    /**
     * Nos dira si el player arrivo a su destino.
     * @return true si el player esta a toq bloques o menos del destino.
     */
    public boolean isFinish(int toq){
        //Si el player esta dentro del radio indicado
        if(p.getLocation().distance(l) <= toq) return true;
        // distance() requires both locations to be in the same world; the command only creates a
        // path when the player is in the shop's world.
        return false;
    }

    /**
     * Obtenemos la localizacion hacia donde debe ir el armorstand (seguira el camino especificado por los parametros)
     * @return Devuelve la siguiente localizacion.
     */
    public Location getNextLocation(){
        //Creamos una localizacion a esa misma altura
        Location next = new Location(as.getLocation().getWorld(), as.getLocation().getX(), 255, as.getLocation().getZ());
        //Si la distancia entre el destino y la actual es menor o igual a 10, le cambiamos para que nos muestre esa final.
        if(next.distance(l)<=10){
            // Within 10 blocks of the destination (measured from y = 255) the marker jumps
            // straight to it.
            next=l;
        }else{
            //Si el camino no es directo
            //Si las X IR VAN EN SENTIDO POSITIVO
            if(next.getX()<l.getX()){
                //Si es de mas de 10 bloques
                if(l.getX()-next.getX()>10){
                    // X moves at most 10 blocks per step and snaps to the target once it is
                    // closer, e.g. 35 blocks away goes 10, 10, 10, then 5.
                    next.setX(next.getX()+10);
                }else{
                    next.setX(l.getX());
                }
            }else if(next.getX()>l.getX()){
                //Si es de mas de 10 bloques
                if(next.getX()-l.getX()>10){
                    next.setX(next.getX()-10);
                }else{
                    next.setX(l.getX());
                }
            }
            //Si las Z VAN EN SENTIDO POSITIVO
            if(next.getZ()<l.getZ()){
                //Si es de mas de 10 bloques
                if(l.getZ()-next.getZ()>10){
                    // Z is stepped on its own by the same rule, so the diagonal steps can be up to
                    // about 14 blocks.
                    next.setZ(next.getZ()+10);
                }else{
                    next.setZ(l.getZ());
                }
            }else if(next.getZ()>l.getZ()){
                //Si es de mas de 10 bloques
                if(next.getZ()-l.getZ()>10){
                    next.setZ(next.getZ()-10);
                }else{
                    next.setZ(l.getZ());
                }
            }
        }
        //Cambiamos la altura
        next.setY(next.getWorld().getHighestBlockYAt(next));
        //Devolvemos la nueva localizacion
        return next;
    }

    /**
     * Borra los entities (armor stand y slime) y hace que el jugador vuelva a ser colisionable.
     */
    public void clear(){
        //Volvemos el jugador que vuelo sea colisionable
        p.setCollidable(collidable);
        //Eliminamos el marcador slime
        marker.remove();
        //Borramos la armor stand
        as.remove();
    }

    /**
     * Cambia la localizacion de la armor stand.
     * El marcador slime se baja antes de teletransportar la armor stand y se vuelve a montar despues.
     * @param location Localizacion Nueva
     */
    public void setLocation(Location location){
        //Quitamos al marcador
        as.removePassenger(marker);
        //Cambiamos la armor stand de sitio
        as.teleport(location);
        //Hacemos que el slime vuelva a montar la armor stand
        as.addPassenger(marker);
    }

    /**
     * Actualiza el nombre de la armor stand con la distancia actual (a partir del marcador hasta la finalizacion).
     */
    public void updateName(){
        // Any "%distance%" in the message is replaced through replaceAll, so the message text is
        // read as a regex pattern.
        as.setCustomName(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.goToShop.marker.distance").replaceAll("%distance%", String.valueOf(getDistance()))));
    }

    /**
     * Obtenemos la dancia del marcador hasta la locacion destino.
     * @return Devuelve un numero int con la distancia del marcador hasta la locacion final.
     */
    public int getDistance(){
        // The cast truncates the distance, e.g. 12.9 becomes 12.
        return (int)l.distance(marker.getLocation());
    }

    public Location getL(){
        return l;
    }
    public Player getP(){
        return p;
    }
    public Slime getMarker(){
        return marker;
    }
}
