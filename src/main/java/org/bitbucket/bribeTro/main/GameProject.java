/*
 * Loads every texture and music track the game needs into the shared ResourcesManager, reads the
 * saved high scores, starts the looping title music and opens the SplashScreen. dispose frees the
 * loaded textures and music. The 800x600 virtual size set here is also the size of the desktop
 * window and the frame for the level HUD.
 */
package org.bitbucket.bribeTro.main;

import com.badlogic.gdx.Game;

import java.io.IOException;

import org.bitbucket.bribeTro.model.character.Characters;
import org.bitbucket.bribeTro.model.enemy.Enemies;
import org.bitbucket.bribeTro.screens.SplashScreen;
import org.bitbucket.bribeTro.utilities.Resources;
import org.bitbucket.bribeTro.utilities.ResourcesManager;
import org.bitbucket.bribeTro.utilities.SaverLoader;

/**
 * The game: it loads the resources and the high scores, then shows the splash screen
 */
public class GameProject extends Game {
	
	/**
	 * The virtual size of the game, the one the cameras use.
	 */
	private static final int V_WIDTH = 800;
	private static final int V_HEIGHT = 600;
	
	public static int getVWidth() {
		return V_WIDTH;
	}
	
	public static int getVHeight() {
		return V_HEIGHT;
	}

	@Override
	public void create() {
		final ResourcesManager res = ResourcesManager.getResManag();
		final boolean[] directions = {true, false};
		for (final Characters c : Characters.values()) {
			// Q_MARK gets no textures, music or enemy sets here.
			if (c == Characters.Q_MARK) {
				continue;
			}
			for (final boolean dir : directions) {
				res.loadTexture(c.getIdlePath(dir), c.getIdle(dir));
				res.loadTexture(c.getWalkAnimPath(dir), c.getWalkAnim(dir));
				res.loadTexture(c.getAttackAnimPath(dir), c.getAttackAnim(dir));
				res.loadTexture(c.getSpecialAnimPath(dir), c.getSpecialAnim(dir));
				// Enemy textures are keyed by the character's resource name, so each enemy gets an
				// idle and a walk texture for every character and both facings.
				for (final Enemies e : Enemies.values()) {
					res.loadTexture(e.getIdlePath(dir, c.getResName()), e.getIdle(dir, c.getResName()));
					res.loadTexture(e.getWalkAnimPath(dir, c.getResName()), e.getWalkAnim(dir, c.getResName()));
				}
			}
			res.loadTexture(c.getDeathPath(), c.getDeath());
			res.loadTexture(c.getRewardPath(), c.getReward());
			// The boss attack is loaded once per character, outside the facing loop.
			res.loadTexture(Enemies.BOSS.getAttackPath(c.getResName()), Enemies.BOSS.getAttack(c.getResName()));
			for (final Resources music : new Resources[] {Resources.PICK, Resources.MAIN, Resources.BOSS}) {
				loadMusic(c.getResName() + "-" + music);
			}
		}
		for (final Resources dir : new Resources[] {Resources.RIGHT, Resources.LEFT}) {
			final String knife = Resources.KNIFE + "-" + dir;
			res.loadTexture("img/" + knife + Resources.PNG, knife);
		}
		res.loadTexture(Resources.SPLASH_PATH.toString(), Resources.SPLASH.toString());
		res.loadTexture(Resources.DEATH_PATH.toString(), Resources.DEATH.toString());
		res.loadTexture(Resources.WINNER_PATH.toString(), Resources.WINNER.toString());
		loadMusic(Resources.TITLE.toString());
		try {
			// If reading fails the list stays empty, and Engine.checkHighScore then counts any
			// total as both a table entry and a new best.
			SaverLoader.getSaveHandler().loadHighScore();
		} catch (IOException e) {
			// No saved high scores yet: the table stays empty.
		}
		res.playMusic(Resources.TITLE.toString());
		res.loopMusic(Resources.TITLE.toString());
		// No character is chosen yet, so SplashScreen shows the splash picture and then leads to
		// the menu.
		setScreen(new SplashScreen());
	}
	
	/**
	 * Loads a music stored as sounds/key.mp3 under its key
	 * @param key The name of the music
	 */
	private void loadMusic(final String key) {
		ResourcesManager.getResManag().load(Resources.SOUNDS + "/" + key + Resources.MP3, key, false);
	}
	
	@Override
	public void dispose() {
		super.dispose();
		ResourcesManager.getResManag().disposeAllTextures();
		ResourcesManager.getResManag().disposeAllMusics();
	}
}
