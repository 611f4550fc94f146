/*
 * Drives the engine through whole runs on a started game: raising the level, ending it through the
 * splash screen, reading the score screen's button, folding level and time scores into the total,
 * and keeping the high-score table. Each test calls game() and newRun() before setting a character
 * or scores. The helper scoreButton expects the splash screen to be current already, so every call
 * follows incrementLevel, or setIsDead plus a new SplashScreen.
 */
package org.bitbucket.bribeTro.main;

import static org.bitbucket.bribeTro.GdxTestSupport.click;
import static org.bitbucket.bribeTro.GdxTestSupport.field;
import static org.bitbucket.bribeTro.GdxTestSupport.framesUntilChange;
import static org.bitbucket.bribeTro.GdxTestSupport.game;
import static org.bitbucket.bribeTro.GdxTestSupport.newRun;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.util.ArrayList;
import java.util.List;

import org.bitbucket.bribeTro.controller.level.BossLevelHandler;
import org.bitbucket.bribeTro.model.Score;
import org.bitbucket.bribeTro.model.character.Characters;
import org.bitbucket.bribeTro.screens.PlayScreen;
import org.bitbucket.bribeTro.screens.ScoreScreen;
import org.bitbucket.bribeTro.screens.SplashScreen;
import org.bitbucket.bribeTro.utilities.SaverLoader;
import org.bitbucket.bribeTro.utilities.Timer;
import org.junit.jupiter.api.Test;

class EngineTest {

	private final Engine engine = Engine.getEngine();

	/**
	 * Ends the level as touching the signal does, and goes through the winner or death picture
	 * @return The button of the score screen that follows
	 */
	private static TextButton scoreButton() throws Exception {
		assertInstanceOf(SplashScreen.class, game().getScreen());
		// Renders up to 600 frames until the screen changes; the new screen must be a ScoreScreen,
		// or the test fails here.
		final ScoreScreen score = assertInstanceOf(ScoreScreen.class, framesUntilChange(600));
		return field(score, "button");
	}

	@Test
	void aRunMovesThroughTheLevelsToTheBossAndEnds() throws Exception {
		game();
		newRun();
		engine.setCharacter(Characters.KNIGHT);
		// Levels 1 to 3 each end normally, so the run is not over and the button offers the next
		// level.
		for (int level = 1; level <= 3; level++) {
			engine.incrementLevel();
			assertEquals(level, engine.getActualLevel());
			assertFalse(engine.isEnded());
			assertEquals("Next Level!", scoreButton().getText().toString());
		}
		// A fourth increment leaves the level at 3 but marks the run ended; clicking the button
		// then opens level 4, the boss level, and clears the ended flag.
		engine.incrementLevel();
		assertEquals(3, engine.getActualLevel());
		assertTrue(engine.isEnded());
		click(scoreButton());
		assertEquals(4, engine.getActualLevel());
		assertFalse(engine.isEnded());
		assertInstanceOf(BossLevelHandler.class, field(assertInstanceOf(PlayScreen.class, game().getScreen()), "blh"));
		// The boss's reward ends the run.
		engine.incrementLevel();
		assertTrue(engine.isEnded());
		assertEquals("Exit", scoreButton().getText().toString());

		// A second run whose player dies also ends with "Exit".
		newRun();
		engine.setCharacter(Characters.JEDI);
		engine.setIsDead();
		game().setScreen(new SplashScreen());
		assertEquals("Exit", scoreButton().getText().toString());
	}

	@Test
	void theScoreScreenAddsEachLevelToTheTotal() throws Exception {
		game();
		newRun();
		engine.setCharacter(Characters.PIRATE);
		final Timer timer = new Timer();
		timer.start();
		timer.forceStop();
		// The timer is started and stopped at once; with true as the last argument a time bonus
		// above zero is added beside the level score of 500.
		engine.updateEngineVariables(500, timer, true);
		assertEquals(500, engine.getLevelScore());
		assertTrue(engine.getTimeScore() > 0);
		final int first = 500 + engine.getTimeScore();
		engine.incrementLevel();
		// Clicking moves both scores into the total and zeroes them, so the total becomes 500 plus
		// the bonus.
		click(scoreButton());
		assertEquals(first, engine.getTotalScore());
		assertEquals(0, engine.getLevelScore());
		assertEquals(0, engine.getTimeScore());
		// No time bonus for a dead player.
		engine.updateEngineVariables(200, timer, false);
		assertEquals(0, engine.getTimeScore());
		engine.setIsDead();
		game().setScreen(new SplashScreen());
		// Reaching the score screen after a death already adds the 200 without a click: the total
		// becomes first plus 200.
		scoreButton();
		assertEquals(first + 200, engine.getTotalScore());

		engine.reset();
		assertEquals(0, engine.getActualLevel());
		assertFalse(engine.isDead());
		assertEquals(0, engine.getTotalScore());
		assertEquals(Characters.DEFAULT_HP, engine.getActualPlayerHp());
		assertEquals(Characters.DEFAULT_SPECIAL, engine.getActualSpecialMoves());
	}

	@Test
	void highScoresKeepTheTenBestInOrderAndAreSaved() throws Exception {
		game();
		newRun();
		// With the table empty, any total is both a score and a new record.
		engine.checkHighScore();
		assertTrue(engine.isScore() && engine.isNewHighScore(), "the first score is a record");
		final List<Score> ten = new ArrayList<>();
		// Ten scores from 1000 down to 100, the best first.
		for (int i = 10; i >= 1; i--) {
			ten.add(new Score("P" + i, i * 100));
		}
		engine.setHighScores(ten);
		engine.setTotalScore(100);
		// 100 only ties the lowest of ten, so it does not enter.
		engine.checkHighScore();
		assertFalse(engine.isScore(), "not above the lowest of ten");
		engine.setTotalScore(1001);
		engine.checkHighScore();
		assertTrue(engine.isScore() && engine.isNewHighScore());
		engine.setTotalScore(150);
		engine.checkHighScore();
		assertTrue(engine.isScore());
		assertFalse(engine.isNewHighScore());
		// checkScore stores BOB's 150 and writes the file; clearing the list and loading it back
		// shows P10 first, P2 ninth and BOB tenth, so P1 with 100 is gone.
		engine.setPlayerName("BOB");
		engine.checkScore();

		engine.setHighScores(new ArrayList<>());
		SaverLoader.getSaveHandler().loadHighScore();
		final List<Score> loaded = engine.getHighScores();
		assertEquals(10, loaded.size());
		assertEquals("P10", loaded.get(0).getPlayerName());
		assertEquals("P2", loaded.get(8).getPlayerName());
		// The lowest of the old ten is dropped.
		assertEquals("BOB", loaded.get(9).getPlayerName());
		assertEquals(150, loaded.get(9).getScore());
	}
}
