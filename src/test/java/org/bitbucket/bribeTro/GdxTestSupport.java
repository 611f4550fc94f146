package org.bitbucket.bribeTro;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.bitbucket.bribeTro.main.Engine;
import org.bitbucket.bribeTro.model.character.Characters;
import org.bitbucket.bribeTro.screens.PlayScreen;
import org.bitbucket.bribeTro.main.GameProject;
import org.bitbucket.bribeTro.utilities.ResourcesManager;

/**
 * Starts the game once without a screen: a headless application on a GameProject whose
 * create runs on the test thread, with a mock of OpenGL. The tests run in target/test-run,
 * so the saved high scores there are not the player's.
 */
public final class GdxTestSupport {

	/**
	 * A GameProject that the headless loop leaves alone.
	 */
	public static class TestGame extends GameProject {
		/**
		 * Empty, so the headless application's own create call on its thread does nothing.
		 */
		@Override
		public void create() {
		}

		@Override
		public void dispose() {
		}

		/**
		 * Runs the real create on the caller's thread, after the GL mock is in place.
		 */
		public void start() {
			super.create();
		}
	}

	private static TestGame game;

	private GdxTestSupport() {
	}

	/**
	 * @return The game, loaded on the first call; audio is muted, since headless music never plays
	 */
	public static synchronized TestGame game() throws Exception {
		// synchronized, so tests on several threads load the game only once.
		if (game == null) {
			Files.createDirectories(Paths.get("res"));
			// Any table saved by an earlier test run is removed, so the high scores load empty.
			Files.deleteIfExists(Paths.get("res/highScores.bin"));
			final HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			// With a negative rate the headless loop renders nothing; frames come only from the
			// helpers below.
			config.updatesPerSecond = -1;
			game = new TestGame();
			new HeadlessApplication(game, config);
			// Shader and texture creation get handle 1, and shader queries report success, so
			// loading does not fail.
			final GL20 gl = mock(GL20.class);
			when(gl.glCreateShader(anyInt())).thenReturn(1);
			when(gl.glCreateProgram()).thenReturn(1);
			// A texture with a handle is one that its dispose frees.
			when(gl.glGenTexture()).thenReturn(1);
			doAnswer(inv -> ((IntBuffer) inv.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
			// Only GL_LINK_STATUS answers 1; every other program query, such as a count, gets 0.
			doAnswer(inv -> ((IntBuffer) inv.getArgument(2)).put(0, (int) inv.getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0))
					.when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
			// Set after the application is made and before create runs, so every load goes through
			// the mock.
			Gdx.gl = gl;
			Gdx.gl20 = gl;
			game.start();
			// Muted only after create, which has already started the title music.
			ResourcesManager.getResManag().mute();
		}
		return game;
	}

	/**
	 * Starts a new run, as the menu does
	 */
	public static void newRun() {
		Engine.getEngine().reset();
		Engine.getEngine().setCharacter(null);
		Engine.getEngine().getHighScores().clear();
	}

	/**
	 * Starts a level of a new run with a character, as the pick screen does
	 * @param level The actual level: 0 to 3 the maps, 4 the boss
	 */
	public static PlayScreen play(final Characters character, final int level) throws Exception {
		game();
		newRun();
		Engine.getEngine().setCharacter(character);
		// newRun has put the level back to 0, so this adds up to exactly the given level.
		Engine.getEngine().incrementActualLevel(level);
		final PlayScreen screen = new PlayScreen();
		game.setScreen(screen);
		return screen;
	}

	/**
	 * Renders the current screen some frames of 1/60 s, the time a frame takes
	 */
	public static void realFrames(final int n) throws InterruptedException {
		for (int i = 0; i < n; i++) {
			game.getScreen().render(1 / 60f);
			// The sleep lets the wall clock, which Timer reads, advance about one frame.
			Thread.sleep(16);
		}
	}

	/**
	 * Renders the current screen some frames of 1/60 s
	 */
	public static void frames(final int n) {
		for (int i = 0; i < n; i++) {
			// There is no sleep here, so Timer sees almost no time pass.
			game.getScreen().render(1 / 60f);
		}
	}

	/**
	 * Renders the current screen until it changes, at most some seconds of frames
	 */
	public static Screen framesUntilChange(final int maxFrames) {
		final Screen start = game.getScreen();
		// The loop stops as soon as the screen is replaced. If maxFrames run out first, the same
		// screen is returned.
		for (int i = 0; i < maxFrames && game.getScreen() == start; i++) {
			start.render(1 / 60f);
		}
		return game.getScreen();
	}

	/**
	 * Presses and releases an actor, as a click does
	 */
	public static void click(final Actor actor) {
		// touchDown is fired before touchUp, since the listeners get touchUp only after touchDown
		// returned true.
		for (final InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
			final InputEvent event = new InputEvent();
			event.setType(type);
			event.setStage(actor.getStage());
			// The stage keeps no touch focus: the release goes straight to the actor.
			event.setTouchFocus(false);
			actor.fire(event);
		}
	}

	/**
	 * Reads a field that the game keeps to itself
	 */
	@SuppressWarnings("unchecked")
	public static <T> T field(final Object target, final String name) throws Exception {
		Class<?> c = target.getClass();
		// Superclasses are searched in turn, so a field in a subclass hides one with the same name
		// above it.
		while (c != null) {
			try {
				final Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(target);
			} catch (NoSuchFieldException e) {
				c = c.getSuperclass();
			}
		}
		throw new NoSuchFieldException(name);
	}
}
