/*
 * Registers an interact handler with an empty body; the constructor ignores its argument.
 */
package Nemo_64.evn;

import Nemo_64.principal.main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class test implements Listener{

	public test(main main) {
	}

	@EventHandler
	public void playerInteractEvent (PlayerInteractEvent e) {
	}
	
}
