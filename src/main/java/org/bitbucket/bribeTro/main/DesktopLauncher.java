package org.bitbucket.bribeTro.main;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import org.bitbucket.bribeTro.utilities.Resources;

/**
 * Starts the game in a desktop window
 */
public class DesktopLauncher {
	
	/**
	 * The jump is a force applied for one physics step, so the frame rate is capped.
	 */
	private static final int FPS = 60;

	public static void main(final String[] args) {
		final Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle(Resources.NAME.toString());
		// The window opens at the virtual size, 800 by 600; the settings screen can change it
		// later.
		config.setWindowedMode(GameProject.getVWidth(), GameProject.getVHeight());
		config.setForegroundFPS(FPS);
		new Lwjgl3Application(new GameProject(), config);
	}
}
