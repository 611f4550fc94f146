package org.bitbucket.bribeTro.screens;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import org.bitbucket.bribeTro.main.GameProject;
import org.bitbucket.bribeTro.utilities.Resolution;

/**
 * The class MyScreen is the abstract class representing all the possible
 * screens of the game. Each screen switch when and action is performed by the
 * user.
 */
public abstract class MyScreen implements Screen {

	/**
	 * The world field is the box2D world that will take care of the
	 * physics-engine.
	 */
	protected World world;

	/**
	 * The ID field represents the ID of the screen.
	 */
	protected int ID;

	/**
	 * The batch field is the SpriteBatch that is used to draw the screen.
	 */
	protected SpriteBatch batch;

	/**
	 * The cam field is the OrthographicCamera that is used to display all the
	 * levels in the actual screen.
	 */
	protected OrthographicCamera cam;

	/**
	 * The stage field represents the Stage of the current screen.
	 */
	protected Stage stage;

	/**
	 * The table field represents the Table of the current screen.
	 */
	protected Table table;

	/**
	 * The actual instance of the GameProject class (the running application
	 * listener).
	 */
	protected GameProject game;

	/**
	 * The prevScreen field is the number of the screen shown before this one.
	 */
	protected int prevScreen;

	/**
	 * The tweenManager field is the instance of the TweenManager
	 * that will manage all the animations in the TweenEngine.
	 */
	protected TweenManager tweenManager;

	/**
	 * Subclasses must call this before anything else in their own show(). It creates a fresh
	 * batch, camera, stage, table and tweenManager each time, replacing the ones from any earlier
	 * show without disposing them.
	 */
	@Override
	public void show() {
		batch = new SpriteBatch();
		cam = new OrthographicCamera();
		game = (GameProject) Gdx.app.getApplicationListener();
		// The camera uses the game's virtual size, not the window size, and sets its origin at the
		// bottom-left.
		cam.setToOrtho(false, GameProject.getVWidth(), GameProject.getVHeight());
		stage = new Stage();
		table = new Table();
		tweenManager = new TweenManager();
	}

	@Override
	public void render(final float dt) {
		// The screen is cleared to opaque white every frame. Subclasses draw after calling this.
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.setProjectionMatrix(cam.combined);
	}

	@Override
	public void dispose() {
		// world is never assigned in this class, so the null check lets screens without physics be
		// disposed. Only world and batch are freed here; the stage and everything else are left to
		// subclasses.
		if (world != null) {
			world.dispose();
		}
		if (batch != null) {
			batch.dispose();
		}
	}

	/**
	 * Setter for the prevScreen Method set the actual prevScreen specified in
	 * the argument.
	 * 
	 * @param prevScreen
	 *            The integer representing the number of the screen that was
	 *            shown before the actual.
	 */
	public void setPrevScreen(final int prevScreen) {
		this.prevScreen = prevScreen;
	}

	/**
	 * Initialize font Method is the abstract method that is used to create the
	 * font of the actual screen.
	 */
	protected abstract void initializeFont();

	/**
	 * Create table Method is the abstract method that is used to create the
	 * table and put it on in the actual screen.
	 */
	protected abstract void createTable();

	/**
	 * Set animation Method is the abstract method that is used to create the
	 * animation of the screen.
	 */
	protected abstract void setAnimation();

	/**
	 * The API FreeTypeFontGenerator() and FreeTypeFontParameter() of
	 * libGdx to define the font used in the application.
	 */
	public BitmapFont createFont(String filePath, int size) {
		// Font size scales with the window width. For example, a size of 25 becomes 25 at 800, 37
		// at 1024, 50 at 1280 and 62 at any other width. The result is cut to an int, not rounded.
		float multiplier = 0;
		if (Gdx.graphics.getWidth() == Resolution.M800.getWidth()) {
			multiplier = 1.f;
		} else if (Gdx.graphics.getWidth() == Resolution.M1024.getWidth()) {
			multiplier = 1.5f;
		} else if (Gdx.graphics.getWidth() == Resolution.HD1280.getWidth()) {
			multiplier = 2.f;
		} else {
			multiplier = 2.5f;
		}
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(
				Gdx.files.internal(filePath));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = (int) (size * multiplier);
		BitmapFont font = generator.generateFont(parameter);
		// The generator is disposed once the font is built. The returned font belongs to the
		// caller, who must dispose it.
		generator.dispose();
		return font;

	}
}
