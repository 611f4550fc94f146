package org.bitbucket.bribeTro.utilities;

/**
 * An utility enum
 * This stores the window sizes the player can choose
 */
public enum Resolution {
	/**
	 * M800 is the same size as the game's virtual size, 800 by 600.
	 */
	M800(800, 600),
	M1024(1024, 768),
	HD1280(1280, 720);
	
	private int width;
	private int height;
	
	private Resolution(final int width, final int height) {
		this.width = width;
		this.height = height;
	}
	
	public int getWidth() {
		return this.width;
	}
	
	public int getHeight() {
		return this.height;
	}
}
