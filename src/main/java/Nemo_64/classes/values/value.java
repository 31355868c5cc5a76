package Nemo_64.classes.values;

/**
 * One number button of a menu: whether it is shown and the amount it adds.
 */
public class value {
	
	private boolean display;
	/**
	 * It is a double, so a button may add fractions such as 0.5.
	 */
	private double value;
	
	public value(boolean display, double value) {
		this.display = display;
		this.value = value;
	}

	public boolean isDisplay() {
		return display;
	}

	public double getValue() {
		return value;
	}

}
