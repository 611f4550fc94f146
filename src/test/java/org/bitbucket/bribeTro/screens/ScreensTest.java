/*
 * Drives the menu and the screens it leads to by clicking their buttons, firing dialog choices and
 * feeding keys to the level's input handler, then reads the screens' fields to check the result.
 * Buttons that leave after a tween need frames rendered until the screen changes; some buttons
 * switch at once. Several tests count managed textures on the menu and compare after returning, so
 * any screen or preview that keeps its textures shows up as a difference.
 */
package org.bitbucket.bribeTro.screens;

import static org.bitbucket.bribeTro.GdxTestSupport.click;
import static org.bitbucket.bribeTro.GdxTestSupport.field;
import static org.bitbucket.bribeTro.GdxTestSupport.frames;
import static org.bitbucket.bribeTro.GdxTestSupport.framesUntilChange;
import static org.bitbucket.bribeTro.GdxTestSupport.game;
import static org.bitbucket.bribeTro.GdxTestSupport.newRun;
import static org.bitbucket.bribeTro.GdxTestSupport.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

import java.util.ArrayList;
import java.util.List;

import org.bitbucket.bribeTro.controller.PlayerInputHandler;
import org.bitbucket.bribeTro.controller.level.BasicLevelHandler;
import org.bitbucket.bribeTro.controller.level.GameLevelHandler;
import org.bitbucket.bribeTro.controller.level.TutorialLevelHandler;
import org.bitbucket.bribeTro.main.Engine;
import org.bitbucket.bribeTro.model.Score;
import org.bitbucket.bribeTro.model.character.Characters;
import org.bitbucket.bribeTro.model.character.Knight;
import org.bitbucket.bribeTro.model.character.Pirate;
import org.bitbucket.bribeTro.model.enemy.Enemies;
import org.bitbucket.bribeTro.model.enemy.Enemy;
import org.bitbucket.bribeTro.utilities.ResourcesManager;
import org.bitbucket.bribeTro.utilities.SaverLoader;
import org.junit.jupiter.api.Test;

class ScreensTest {

	/**
	 * Starts a fresh run and makes a new menu the current screen.
	 */
	private static MenuScreen menu() throws Exception {
		newRun();
		final MenuScreen menu = new MenuScreen();
		game().setScreen(menu);
		return menu;
	}

	/**
	 * Clicks a button that leaves after its tween, and renders until the next screen shows
	 */
	private static MyScreen leave(final Actor button) throws Exception {
		click(button);
		// Waits at most 120 frames for the tween to finish and the game to switch screens.
		return (MyScreen) framesUntilChange(120);
	}

	/**
	 * Fires every button whose text matches; if none matches nothing happens and the test's next
	 * assertion fails.
	 */
	private static void choose(final Dialog dialog, final String text) {
		for (final Actor button : dialog.getButtonTable().getChildren()) {
			if (((TextButton) button).getText().toString().equals(text)) {
				button.fire(new ChangeEvent());
			}
		}
	}

	/**
	 * Returns the first dialog on the stage, or null when the screen shows none.
	 */
	private static Dialog dialog(final MyScreen screen) {
		for (final Actor actor : screen.stage.getActors()) {
			if (actor instanceof Dialog) {
				return (Dialog) actor;
			}
		}
		return null;
	}

	@Test
	void theSettingsSwitchTheAudioAndGoBackToTheMenu() throws Exception {
		final MenuScreen menu = menu();
		final int textures = Texture.getNumManagedTextures();
		final SettingsScreen settings = assertInstanceOf(SettingsScreen.class, leave(field(menu, "settings")));
		final TextButton audio = field(settings, "audio");
		final ResourcesManager res = ResourcesManager.getResManag();
		// The run begins muted; each click flips the mute and swaps the button between the two
		// styles.
		assertTrue(res.isMute());
		assertSame(field(settings, "disabledStyle"), audio.getStyle());
		click(audio);
		assertFalse(res.isMute());
		assertSame(field(settings, "enabledStyle"), audio.getStyle());
		click(audio);
		assertTrue(res.isMute());
		assertSame(field(settings, "disabledStyle"), audio.getStyle());
		final MenuScreen back = assertInstanceOf(MenuScreen.class, leave(field(settings, "back")));
		assertEquals(2, back.prevScreen);
		assertEquals(textures, Texture.getNumManagedTextures(), "each screen left frees its textures");
	}

	@Test
	void theHighScoresShowTenRows() throws Exception {
		final MenuScreen menu = menu();
		final int textures = Texture.getNumManagedTextures();
		final List<Score> saved = new ArrayList<>();
		saved.add(new Score("ADA", 4200));
		// One saved score: the screen fills the remaining rows with "0" and "_ _ _", so the tenth
		// row shows the padding.
		Engine.getEngine().setHighScores(saved);
		final HighScoresScreen highScores = assertInstanceOf(HighScoresScreen.class, leave(field(menu, "hS")));
		final List<Label> scores = field(highScores, "score");
		final List<Label> names = field(highScores, "name");
		assertEquals(10, scores.size());
		assertEquals("4200", scores.get(0).getText().toString());
		assertEquals("ADA", names.get(0).getText().toString());
		assertEquals("0", scores.get(9).getText().toString());
		assertEquals("_ _ _", names.get(9).getText().toString());
		assertInstanceOf(MenuScreen.class, leave(field(highScores, "back")));
		assertEquals(textures, Texture.getNumManagedTextures(), "each screen left frees its textures");
	}

	@Test
	void theTutorialIsAKnightAmongFewEasyEnemiesUntilEscape() throws Exception {
		// The tutorial button switches screens without a tween, so the current screen is checked
		// at once.
		click(field(menu(), "tutorial"));
		final PlayScreen tutorial = assertInstanceOf(PlayScreen.class, game().getScreen());
		final BasicLevelHandler level = assertInstanceOf(TutorialLevelHandler.class, field(tutorial, "blh"));
		assertInstanceOf(Knight.class, level.getPlayer());
		assertEquals(3, level.getEnemies().size());
		for (final Enemy e : level.getEnemies()) {
			assertEquals(Enemies.EASY, e.getType());
		}
		// Lets the knight settle on the ground before he walks.
		frames(90);
		final float x = level.getPlayer().getPosition().x;
		final PlayerInputHandler input = field(tutorial, "plh");
		input.keyDown(Keys.DPAD_RIGHT);
		frames(30);
		assertTrue(level.getPlayer().getPosition().x > x + 0.5f, "the knight walks");
		// Escape opens the pause dialog; "Yes" returns to the menu.
		input.keyDown(Keys.ESCAPE);
		choose(dialog(tutorial), "Yes");
		assertInstanceOf(MenuScreen.class, game().getScreen());
	}

	@Test
	void aCharacterMustBePickedToStart() throws Exception {
		final PickScreen pick = assertInstanceOf(PickScreen.class, leave(field(menu(), "play")));
		final TextButton start = field(pick, "start");
		// Without a picked character, start keeps the pick screen.
		click(start);
		assertSame(pick, game().getScreen());
		final List<TextButton> characters = field(pick, "characters");
		// With the sound on and no music playing, as on a machine without a sound card.
		ResourcesManager.getResManag().unmute();
		// The finally block mutes again even if a click throws, so later tests keep their silence.
		try {
			click(characters.get(Characters.PIRATE.ordinal()));
			assertEquals(Characters.PIRATE.getCharacterName(), ((Label) field(pick, "selected")).getText().toString());
			click(start);
		} finally {
			ResourcesManager.getResManag().mute();
		}
		final PlayScreen level = assertInstanceOf(PlayScreen.class, game().getScreen());
		assertEquals(Characters.PIRATE, Engine.getEngine().getCharacter());
		assertInstanceOf(Pirate.class, assertInstanceOf(GameLevelHandler.class, field(level, "blh")).getPlayer());

		final MenuScreen menu = menu();
		final int textures = Texture.getNumManagedTextures();
		final PickScreen again = assertInstanceOf(PickScreen.class, leave(field(menu, "play")));
		final List<TextButton> previews = field(again, "characters");
		// The Jedi preview is replaced by the knight's, then the knight is clicked again; each
		// replaced preview must free its textures.
		click(previews.get(Characters.JEDI.ordinal()));
		click(previews.get(Characters.KNIGHT.ordinal()));
		click(previews.get(Characters.KNIGHT.ordinal()));
		assertInstanceOf(MenuScreen.class, leave(field(again, "back")));
		assertEquals(textures, Texture.getNumManagedTextures(), "each screen left and each preview replaced frees its textures");
	}

	@Test
	void escapePausesTheLevelUntilNoAndLeavesOnYes() throws Exception {
		final PlayScreen screen = play(Characters.KNIGHT, 0);
		final BasicLevelHandler level = field(screen, "blh");
		final PlayerInputHandler input = field(screen, "plh");
		frames(10);
		input.keyDown(Keys.ESCAPE);
		frames(1);
		// Pausing stops the clock and turns the enemies into static bodies; "No" makes them
		// dynamic again and restarts the clock.
		assertTrue(level.getTimer().isStopped());
		assertEquals(BodyDef.BodyType.StaticBody, level.getEnemies().get(0).getBody().getType());
		choose(dialog(screen), "No");
		frames(1);
		assertFalse(level.getTimer().isStopped());
		assertEquals(BodyDef.BodyType.DynamicBody, level.getEnemies().get(0).getBody().getType());
		// Raises the level by 2 so that leaving on "Yes" shows the run reset to level 0.
		Engine.getEngine().incrementActualLevel(2);
		input.keyDown(Keys.ESCAPE);
		choose(dialog(screen), "Yes");
		assertInstanceOf(MenuScreen.class, game().getScreen());
		assertEquals(0, Engine.getEngine().getActualLevel(), "the run is dropped");
	}

	@Test
	void aQualifyingScoreAsksANameAndSavesIt() throws Exception {
		newRun();
		// Two passes: first a 700 with nothing typed, which is a record and shows the record
		// label; then a 300 with ZOE typed, which enters without that label.
		for (final String typed : new String[] {null, "ZOE"}) {
			Engine.getEngine().setCharacter(Characters.JEDI);
			Engine.getEngine().setLevelScore(typed == null ? 700 : 300);
			Engine.getEngine().setIsDead();
			final ScoreScreen score = new ScoreScreen();
			game().setScreen(score);
			final TextField name = field(score, "field");
			assertEquals("Insert name!", name.getText());
			boolean record = false;
			for (final Actor actor : score.table.getChildren()) {
				record |= actor instanceof Label && ((Label) actor).getText().toString().equals("NUOVO RECORD!");
			}
			assertEquals(typed == null, record);
			if (typed != null) {
				name.setText(typed);
			}
			click(field(score, "button"));
			assertInstanceOf(MenuScreen.class, game().getScreen());
			assertFalse(Engine.getEngine().isDead());
		}
		// Clears the list and reloads it from the file: the untyped name was saved as "AAA" with
		// 700, and ZOE sits below it.
		Engine.getEngine().setHighScores(new ArrayList<>());
		SaverLoader.getSaveHandler().loadHighScore();
		final List<Score> saved = Engine.getEngine().getHighScores();
		assertEquals("AAA", saved.get(0).getPlayerName());
		assertEquals(700, saved.get(0).getScore());
		assertEquals("ZOE", saved.get(1).getPlayerName());
	}

	@Test
	void exitFreesTheResourcesAndClosesTheWindow() throws Exception {
		final MenuScreen menu = menu();
		final Application app = Gdx.app;
		// A spy copies the real application so the click's call to exit is recorded; the finally
		// block puts the real one back for later tests.
		Gdx.app = spy(app);
		try {
			click(field(menu, "exit"));
			verify(Gdx.app).exit();
		} finally {
			Gdx.app = app;
		}
	}
}
