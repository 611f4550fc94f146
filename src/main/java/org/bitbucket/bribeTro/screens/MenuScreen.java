package org.bitbucket.bribeTro.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import org.bitbucket.bribeTro.utilities.ActorAccessor;
import org.bitbucket.bribeTro.utilities.Percentage;
import org.bitbucket.bribeTro.utilities.Resources;
import org.bitbucket.bribeTro.utilities.ResourcesManager;

/**
 * The class MenuScreen is the class that represents the menu. In particular
 * when this screen became active the player can see all the possible operation
 * he can do.
 */
public class MenuScreen extends MyScreen {

	/**
	 * The titleFont field represents the biggest font type (title).
	 */
	private BitmapFont titleFont;

	/**
	 * The menuFont field represents the smaller font type (menu voice).
	 */
	private BitmapFont menuFont;

	/**
	 * The title field represents the title of the quest.
	 */
	private Label title;

	/**
	 * The settings field represents the button for the settings screen.
	 */
	private TextButton settings;

	/**
	 * The settingsSkin field represents the skin of the settings button in the
	 * screen.
	 */
	private Skin settingsSkin;

	/**
	 * The settingsAtlas field represents the atlas of the skin for "settings"
	 * button.
	 */
	private TextureAtlas settingsAtlas;

	/**
	 * The play field represents the "play" button.
	 */
	private TextButton play;

	/**
	 * The blankSkin field represents the skin of the empty button used for the
	 * menu in the screen.
	 */
	private Skin blankSkin;

	/**
	 * The blankAtlas field represents the atlas of the empty button of the
	 * menu.
	 */
	private TextureAtlas blankAtlas;

	/**
	 * The hS field represents the button for the highscores screen.
	 */
	private TextButton hS;

	/**
	 * The hSSkin field represents the skin of the highScore button in the
	 * screen.
	 */
	private Skin hSSkin;

	/**
	 * The hSAtlas field represents the atlas of the skin for "highScore"
	 * button.
	 */
	private TextureAtlas hSAtlas;

	/**
	 * The exit field represents the "exit" button.
	 */
	private TextButton exit;

	/**
	 * The tutorial field represents the "tutorial" button.
	 */
	private TextButton tutorial;

	/**
	 * Rebuilds the whole screen each time it is shown. The fonts must come before the buttons that
	 * hold them, and all buttons must exist before createTable and setAnimation refer to them.
	 */
	@Override
	public void show() {
		super.show();
		stage.clear();
		Gdx.input.setInputProcessor(stage);
		initializeFont();
		initializeMenuVoices();
		initializeButtons();
		createTable();
		setAnimation();
	}

	@Override
	public void render(final float delta) {
		super.render(delta);
		// Tweens are updated before the stage acts, so the actors drawn this frame carry the
		// values just set.
		tweenManager.update(delta);
		stage.act();
		batch.begin();
		stage.draw();
		batch.end();
	}

	@Override
	public void resize(final int width, final int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		super.dispose();
		// Only the resources this screen owns are freed here. Every button that leaves the menu
		// calls this method.
		blankSkin.dispose();
		blankAtlas.dispose();
		settingsSkin.dispose();
		settingsAtlas.dispose();
		hSSkin.dispose();
		hSAtlas.dispose();
		titleFont.dispose();
		menuFont.dispose();
		stage.dispose();
	}

	@Override
	public void initializeFont() {
		titleFont = createFont(Resources.FONT_PATH.toString(), 72);
		menuFont = createFont(Resources.FONT_PATH.toString(), 40);
	}

	/**
	 * {@inheritDoc} This method create the table of the menu screen with all
	 * the data.
	 */
	@Override
	public void createTable() {
		title = new Label(Resources.NAME.toString(), new LabelStyle(titleFont,
				Color.BLACK));
		table.setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		table.add(title);
		table.getCell(title).padBottom(100.f);
		table.row();
		table.add(play);
		// Only the play cell's actor height is set to 50. Tutorial and Exit keep the height their
		// style gives them.
		table.getCell(play).setActorHeight(50.f);
		table.row();
		table.add(tutorial);
		table.row();
		table.add(exit);
		stage.addActor(table);
		// hS and settings are added to the stage outside the table, so the table slide does not
		// move them. Each is placed in its own bottom corner.
		stage.addActor(hS);
		stage.addActor(settings);
	}

	/**
	 * TweenEngine API.
	 */
	@Override
	public void setAnimation() {
		Tween.registerAccessor(Actor.class, new ActorAccessor());
		// The entry animation depends on prevScreen. With 0, all buttons start hidden, the title
		// fades in, and then each button appears in turn over 0.5 s. With 2, the table comes in
		// from +width/8. Any other value brings it in from -width/8. A screen that changes to this
		// one should set prevScreen so the slide matches the way it left.
		if (prevScreen == 0) {
			Timeline
					.createSequence()
					.beginSequence()
					.push(Tween.set(play, ActorAccessor.ALPHA).target(0))
					.push(Tween.set(tutorial, ActorAccessor.ALPHA)
							.target(0))
					.push(Tween.set(exit, ActorAccessor.ALPHA).target(0))
					.push(Tween.set(hS, ActorAccessor.ALPHA).target(0))
					.push(Tween.set(settings, ActorAccessor.ALPHA)
							.target(0))
					.push(Tween.from(title, ActorAccessor.ALPHA, 0.5f)
							.target(0))
					.push(Tween.to(play, ActorAccessor.ALPHA, 0.5f)
							.target(1))
					.push(Tween.to(tutorial, ActorAccessor.ALPHA, 0.5f)
							.target(1))
					.push(Tween.to(exit, ActorAccessor.ALPHA, 0.5f)
							.target(1))
					.push(Tween.to(hS, ActorAccessor.ALPHA, 0).target(1))
					.push(Tween.to(settings, ActorAccessor.ALPHA, 0)
							.target(1)).end().start(tweenManager);
			// This runs alongside the timeline, not after it. The whole table fades in and slides
			// in from height/8 over 2.5 s.
			Tween.from(table, ActorAccessor.ALPHA, 2.5f).target(0)
					.start(tweenManager);
			Tween.from(table, ActorAccessor.Y, 2.5f)
					.target(Gdx.graphics.getHeight() / 8).start(tweenManager);
		} else if (prevScreen == 2) {
			Tween.from(table, ActorAccessor.ALPHA, 0.8f).target(0)
					.start(tweenManager);
			Tween.from(table, ActorAccessor.X, 0.8f)
					.target(Gdx.graphics.getWidth() / 8).start(tweenManager);
		} else {
			Tween.from(table, ActorAccessor.ALPHA, 0.8f).target(0)
					.start(tweenManager);
			Tween.from(table, ActorAccessor.X, 0.8f)
					.target(-Gdx.graphics.getWidth() / 8).start(tweenManager);
		}
	}

	/**
	 * This method is used to initialize the menu voices of the menuScreen.
	 */
	private void initializeMenuVoices() {
		// BLANK_SPACE
		blankAtlas = new TextureAtlas(Resources.BLANK_SPACE_PATH.toString());
		blankSkin = new Skin();
		blankSkin.addRegions(blankAtlas);
		TextButton.TextButtonStyle playStyle = new TextButton.TextButtonStyle();
		playStyle.up = blankSkin.getDrawable(Resources.BLANK_SPACE.toString());
		playStyle.down = blankSkin
				.getDrawable(Resources.BLANK_SPACE.toString());
		playStyle.font = menuFont;
		playStyle.fontColor = Color.BLACK;
		play = new TextButton("Play", playStyle);
		play.addListener(new InputListener() {
			@Override
			public boolean touchDown(final InputEvent event, final float x,
					final float y, final int pointer, final int button) {
				Gdx.app.log("Dev", "Play Pressed");
				return true;
			}

			@Override
			public void touchUp(final InputEvent event, final float x,
					final float y, final int pointer, final int button) {
				((Game) Gdx.app.getApplicationListener())
						.setScreen(new PickScreen());
				dispose();
			}
		});

		// BLANK_SPACE
		blankSkin.addRegions(blankAtlas);
		TextButton.TextButtonStyle tutorialStyle = new TextButton.TextButtonStyle();
		tutorialStyle.up = blankSkin
				.getDrawable(Resources.BLANK_SPACE.toString());
		tutorialStyle.down = blankSkin.getDrawable(Resources.BLANK_SPACE
				.toString());
		tutorialStyle.font = menuFont;
		tutorialStyle.fontColor = Color.BLACK;
		tutorial = new TextButton("Tutorial", tutorialStyle);
		tutorial.addListener(new InputListener() {
			@Override
			public boolean touchDown(final InputEvent event, final float x,
					final float y, final int pointer, final int button) {
				Gdx.app.log("Dev", "Tutorial Pressed");
				return true;
			}

			@Override
			public void touchUp(final InputEvent event, final float x,
					final float y, final int pointer, final int button) {
				// The screen is disposed first, and then a new PlayScreen replaces it.
				dispose();
				final PlayScreen tutorialScreen = new PlayScreen();
				tutorialScreen.setPrevScreen(1);
				((Game) Gdx.app.getApplicationListener())
						.setScreen(tutorialScreen);
			}
		});

		// BLANK_SPACE
		blankSkin.addRegions(blankAtlas);
		TextButton.TextButtonStyle exitStyle = new TextButton.TextButtonStyle();
		exitStyle.up = blankSkin.getDrawable(Resources.BLANK_SPACE.toString());
		exitStyle.down = blankSkin
				.getDrawable(Resources.BLANK_SPACE.toString());
		exitStyle.font = menuFont;
		exitStyle.fontColor = Color.BLACK;
		exit = new TextButton("Exit", exitStyle);
		exit.addListener(new InputListener() {
			@Override
			public boolean touchDown(final InputEvent event, final float x,
					final float y, final int pointer, final int button) {
				Gdx.app.log("Dev", "Exit Pressed");
				return true;
			}

			@Override
			public void touchUp(final InputEvent event, final float x,
					final float y, final int pointer, final int button) {
				// The order matters. This screen's fonts and atlases are freed, then the shared
				// textures held by ResourcesManager, and only then does the app exit.
				dispose();
				ResourcesManager.getResManag().disposeAllTextures();
				Gdx.app.exit();
			}
		});
	}

	/**
	 * This method is used to initialize the buttons of the menu screen.
	 */
	private void initializeButtons() {
		// SETTING
		settingsAtlas = new TextureAtlas(Resources.SETTING_PATH.toString());
		settingsSkin = new Skin();
		settingsSkin.addRegions(settingsAtlas);
		TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
		style.up = settingsSkin.getDrawable(Resources.SETTING_ICON_UP
				.toString());
		style.down = settingsSkin.getDrawable(Resources.SETTING_ICON_DOWN
				.toString());
		style.font = menuFont;
		// This is an icon button with no text. It is a square whose side is one tenth of the
		// screen height, placed at 90% of the width and 5% of the height.
		settings = new TextButton("", style);
		settings.setPosition(Percentage.percentage(Gdx.graphics.getWidth(), 90),
				Percentage.percentage(Gdx.graphics.getHeight(), 5));
		settings.setHeight(Gdx.graphics.getHeight() / 10);
		settings.setWidth(Gdx.graphics.getHeight() / 10);
		settings.addListener(new InputListener() {
			@Override
			public boolean touchDown(final InputEvent event, final float x,
					final float y, final int pointer, final int button) {
				Gdx.app.log("Dev", "Settings Pressed");
				return true;
			}

			@Override
			public void touchUp(final InputEvent event, final float x,
					final float y, final int pointer, final int button) {
				Tween.to(table, ActorAccessor.ALPHA, 0.8f).target(0)
						.start(tweenManager);
				// The table slides toward +width/8, the opposite of the High Score slide.
				// SettingsScreen is only created once the tween finishes.
				Tween.to(table, ActorAccessor.X, 0.8f)
						.target(Gdx.graphics.getWidth() / 8)
						.setCallback(new TweenCallback() {

							@Override
							public void onEvent(int type, BaseTween<?> source) {
								((Game) Gdx.app.getApplicationListener())
										.setScreen(new SettingsScreen());
								dispose();
							}
						}).start(tweenManager);
			}
		});

		// HIGHSCORE
		hSAtlas = new TextureAtlas(Resources.HIGHSCORE_PATH.toString());
		hSSkin = new Skin();
		hSSkin.addRegions(hSAtlas);
		TextButton.TextButtonStyle hSStyle = new TextButton.TextButtonStyle();
		hSStyle.up = hSSkin.getDrawable(Resources.HIGHSCORE_ICON_UP.toString());
		hSStyle.down = hSSkin.getDrawable(Resources.HIGHSCORE_ICON_DOWN
				.toString());
		hSStyle.font = menuFont;
		hS = new TextButton("", hSStyle);
		// The button sits in the bottom-left corner, at 5% of the width and 5% of the height.
		hS.setPosition(Percentage.percentage(Gdx.graphics.getWidth(), 5),
				Percentage.percentage(Gdx.graphics.getHeight(), 5));
		hS.setHeight(Gdx.graphics.getHeight() / 10);
		hS.setWidth(Gdx.graphics.getHeight() / 10);
		hS.addListener(new InputListener() {
			@Override
			public boolean touchDown(final InputEvent event, final float x,
					final float y, final int pointer, final int button) {
				Gdx.app.log("Dev", "High Score Pressed");
				return true;
			}

			@Override
			public void touchUp(final InputEvent event, final float x,
					final float y, final int pointer, final int button) {
				Tween.to(table, ActorAccessor.ALPHA, 0.8f).target(0)
						.start(tweenManager);
				// The table slides toward -width/8. HighScoresScreen then slides in from +width/8
				// when it enters, so the motion looks continuous.
				Tween.to(table, ActorAccessor.X, 0.8f)
						.target(-Gdx.graphics.getWidth() / 8)
						.setCallback(new TweenCallback() {

							@Override
							public void onEvent(int type, BaseTween<?> source) {
								((Game) Gdx.app.getApplicationListener())
										.setScreen(new HighScoresScreen());
								dispose();
							}
						}).start(tweenManager);
			}
		});

	}
}
