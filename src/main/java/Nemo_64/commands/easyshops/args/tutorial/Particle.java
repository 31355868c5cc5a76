package Nemo_64.commands.easyshops.args.tutorial;

/**
 * A particle of a tutorial line: PARTICLE:NAME(amount), 20 particles when not given, as
 * util.createParticles uses.
 */
public class Particle {
	
	private org.bukkit.Particle particle;
	/**
	 * This default stays unless setAmount is called; the constructor never changes it.
	 */
	private int amount = 20;
	
	public Particle(org.bukkit.Particle particle) {
		this.particle = particle;
	}

	public org.bukkit.Particle getParticle() {
		return particle;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}
	
}
