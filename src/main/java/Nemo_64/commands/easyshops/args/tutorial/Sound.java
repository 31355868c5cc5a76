package Nemo_64.commands.easyshops.args.tutorial;

/**
 * A sound of a tutorial line: SOUND:NAME(volume,pitch), volume 100 and pitch 1 when not
 * given, as util.playSound uses.
 */
public class Sound {
	
	private org.bukkit.Sound sound;
	/**
	 * Defaults for a line without brackets; only the setters replace them.
	 */
	private float volume = 100, pitch = 1;
	
	public Sound(org.bukkit.Sound sound) {
		this.sound = sound;
	}

	public org.bukkit.Sound getSound() {
		return sound;
	}

	public float getVolume() {
		return volume;
	}

	/**
	 * This takes an int that is widened to float, so only whole volumes can be set. setPitch takes
	 * a float.
	 */
	public void setVolume(int volume) {
		this.volume = volume;
	}

	public float getPitch() {
		return pitch;
	}

	public void setPitch(float pitch) {
		this.pitch = pitch;
	}
	
}
