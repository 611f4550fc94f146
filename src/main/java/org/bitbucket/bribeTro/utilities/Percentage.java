package org.bitbucket.bribeTro.utilities;

/**
 * This is an utility class that extends the {@link Object}
 * It implements the percentage utility
 */
public class Percentage {

	/**
	 * The main method
	 * @param toPerc The value to percentage
	 * @param value The percentage (0->100)
	 * @return The value of a percentage
	 */
	public static float percentage(final int toPerc, final int value) {
		// The division is a float one, so the fraction is kept: 7 and 50 give 3.5.
		return (toPerc*value)/100f;
	}
}
