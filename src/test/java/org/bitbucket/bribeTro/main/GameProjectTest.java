/*
 * Starts the game and checks that its resources manager answers every key the code builds from the
 * characters and enemies: one texture region per animation sheet, boss sheets under their own
 * type, the knife, and the splash, death and winner pictures. Then a fresh run on the splash
 * screen must reach the menu within 600 frames.
 */
package org.bitbucket.bribeTro.main;

import static org.bitbucket.bribeTro.GdxTestSupport.framesUntilChange;
import static org.bitbucket.bribeTro.GdxTestSupport.game;
import static org.bitbucket.bribeTro.GdxTestSupport.newRun;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import org.bitbucket.bribeTro.model.character.Characters;
import org.bitbucket.bribeTro.model.enemy.Enemies;
import org.bitbucket.bribeTro.screens.MenuScreen;
import org.bitbucket.bribeTro.screens.SplashScreen;
import org.bitbucket.bribeTro.utilities.Resources;
import org.bitbucket.bribeTro.utilities.ResourcesManager;
import org.junit.jupiter.api.Test;

class GameProjectTest {

	@Test
	void startLoadsEveryResourceAndShowsTheSplashThenTheMenu() throws Exception {
		final GameProject game = game();
		final ResourcesManager res = ResourcesManager.getResManag();
		// Every sheet the code reads holds at least one frame of the size it is split by.
		for (final Characters c : new Characters[] {Characters.KNIGHT, Characters.PIRATE, Characters.JEDI}) {
			for (final boolean dir : new boolean[] {true, false}) {
				for (final String key : new String[] {c.getIdle(dir), c.getWalkAnim(dir), c.getAttackAnim(dir), c.getSpecialAnim(dir)}) {
					// A length of exactly 1 means the sheet splits into one frame at the size the
					// manager uses.
					assertEquals(1, res.getTextureRegion(key, Resources.TEXTURE.toString()).length, key);
				}
				for (final Enemies e : Enemies.values()) {
					// The boss's sheets live under their own resource type; every other enemy's
					// sheets live with the character textures.
					final String type = e == Enemies.BOSS ? Resources.BOSS.toString() : Resources.TEXTURE.toString();
					assertEquals(1, res.getTextureRegion(e.getIdle(dir, c.getResName()), type).length);
					assertEquals(1, res.getTextureRegion(e.getWalkAnim(dir, c.getResName()), type).length);
				}
			}
			assertEquals(1, res.getTextureRegion(c.getDeath(), Resources.TEXTURE.toString()).length);
			assertEquals(1, res.getTextureRegion(c.getReward(), Resources.REWARD.toString()).length);
			assertEquals(1, res.getTextureRegion(Enemies.BOSS.getAttack(c.getResName()), Resources.SPECIAL.toString()).length);
			// No assertion follows: the test only needs stopping each music key built from the
			// name to finish without an exception.
			for (final Resources music : new Resources[] {Resources.PICK, Resources.MAIN, Resources.BOSS}) {
				res.stopMusic(c.getResName() + "-" + music);
			}
		}
		for (final Characters c : Characters.values()) {
			// Covers every value of Characters, not only the three above: each pack must hold a
			// region named after it.
			assertNotNull(new TextureAtlas(c.getPackPath()).findRegion(c.getResName()));
		}
		assertEquals(1, res.getTextureRegion(Resources.KNIFE + "-" + Resources.LEFT, Resources.FLYING.toString()).length);
		for (final Resources picture : new Resources[] {Resources.SPLASH, Resources.DEATH, Resources.WINNER}) {
			assertNotNull(res.getTexture(picture.toString()));
		}
		res.stopMusic(Resources.TITLE.toString());
		// No high-score file yet: the table is empty.
		assertTrue(Engine.getEngine().getHighScores().isEmpty());

		newRun();
		game.setScreen(new SplashScreen());
		assertInstanceOf(MenuScreen.class, framesUntilChange(600));
	}
}
