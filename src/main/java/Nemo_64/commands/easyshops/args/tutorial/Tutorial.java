package Nemo_64.commands.easyshops.args.tutorial;

import Nemo_64.principal.main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Plays a tutorial from the "tutorials.<id>.message" list, one scheduled task per line.
 */
public class Tutorial {
	
	//Format
	//delay in ticks (added to the previous ones);SOUND:NAME(volume,pitch) or PARTICLE:NAME(number of particles);text
	
	private main main;
	private Player player;

	public Tutorial(main main, Player player) {
		this.main = main;
		this.player = player;
	}
	
	/**
	 * Delays add up. Lines starting "20;…" and "40;…" run at tick 20 and tick 60.
	 */
	public void start(String id) {
		int count = 0;
		//Recover the message
		List<String> message = main.getMessages().getStringList("tutorials."+id+".message");
		//Start the process with the messages
		for(int index = 0; index < message.size(); index++) {
			//Enable last to know if the tutorial is finished
			boolean last = index==message.size()-1;
			//Get the string
			String s = message.get(index);
			//Split it into parts
			final String[] args = s.split(";");
			//Check if you need to reproduce something
			try {
				//Recover the delay
				count = count+Integer.parseInt(args[0]);
				// The try only covers the delay parsing and scheduling. A non-numeric delay skips
				// that line and leaves count unchanged.
				Bukkit.getScheduler().runTaskLater(main, new Runnable() {
					@Override
					public void run() {
						//Check if the player is stil in the tutorial
						if(!main.inATutorialList.containsKey(player.getUniqueId().toString())) {
							return;
						}
						// Fields after the second are joined back with ';', so text may contain
						// semicolons. "0;X;a;b" sends "a;b".
						String messageToSend = "";
						//Put all the arguments together
						for(int i = 2; i < args.length; i++) {
							messageToSend = messageToSend + args[i];
							if(!(i==args.length-1)) {
								messageToSend = messageToSend + ";";
							}
						}
						//Particles and sounds
						ArrayList<Sound> sounds = new ArrayList<>();
						ArrayList<Particle> particles = new ArrayList<>();
						String argument = args[1];
						//SOUND:SOUND_NAME(volume,pitch)
						//PARTICLE:PARTICLE_NAME(number of particles) 
						//Ex. SOUND:ITEM_PICKUP(25,2.5)PARTICLE:FLAME(3)
						String[] parameters = argument.split(":|\\(|\\)|,");
						for(int i = 0; i < parameters.length; i++) {
							//Sound
							if(parameters[i].equals("SOUND")) {
								org.bukkit.Sound sound = org.bukkit.Sound.valueOf(parameters[i+1]);
								Sound soundToAdd = new Sound(sound);
								// Volume and pitch are set only when both tokens exist. Volume
								// must be an integer.
								if(i+3<=parameters.length-1) {
									soundToAdd.setVolume(Integer.parseInt(parameters[i+2]));
									soundToAdd.setPitch(Float.parseFloat(parameters[i+3]));
								}
								sounds.add(soundToAdd);
							}
							//Particle
							if(parameters[i].equals("PARTICLE")) {
								org.bukkit.Particle particle = org.bukkit.Particle.valueOf(parameters[i+1]);
								Particle particleToAdd = new Particle(particle);
								if(i+2<=parameters.length-1) {
									particleToAdd.setAmount(Integer.parseInt(parameters[i+2]));
								}
								particles.add(particleToAdd);
							}
						}
						//Play the sounds
						for(Sound soundToPlay : sounds) {
							player.playSound(player.getLocation(), soundToPlay.getSound(), soundToPlay.getVolume(), soundToPlay.getPitch());
						}
						//Spaw particles
						for(Particle particleToPlay : particles) {
							player.getLocation().getWorld().spawnParticle(particleToPlay.getParticle(), player.getLocation(), particleToPlay.getAmount());
						}
						//Send the message
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', messageToSend));
						// Only the last line ends the tutorial, so its text still shows after
						// every earlier line.
						if(last) {
							//Finississh the tutorial
							main.inATutorialList.remove(player.getUniqueId().toString());
						}
					}
				}, count);
			} catch (Exception e) {
				
			}
			
		}
	}
}
