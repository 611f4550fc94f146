package org.bitbucket.bribeTro.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;

import org.bitbucket.bribeTro.utilities.ActorAccessor;
import org.bitbucket.bribeTro.utilities.Percentage;
import org.bitbucket.bribeTro.utilities.Resolution;
import org.bitbucket.bribeTro.utilities.Resources;
import org.bitbucket.bribeTro.utilities.ResourcesManager;

/**
 * The class SettingsScreen is the class that represents the options: the
 * audio on or off and the size of the window.
 */
public class SettingsScreen extends MyScreen {

	/**
	 * The titleFont field represents the biggest font type (title).
	 */
	private BitmapFont titleFont;

	/**
	 * The menuFont field represents the smaller font type (menu voice).
	 */
	private BitmapFont menuFont;

	/**
	 * The audio field represents the button that mutes and unmutes the game.
	 */
	private TextButton audio;

	/**
	 * The enabledStyle and disabledStyle fields are the looks of the audio
	 * button while the sound is on and while it is muted.
	 */
	private TextButtonStyle enabledStyle;
	private TextButtonStyle disabledStyle;

	/**
	 * The resolutions field represents the table with a button for each
	 * window size.
	 */
	private Table resolutions;

	/**
	 * The back field represents the button for going back to the menu screen.
	 */
	private TextButton back;

	/**
	 * The atlases and the skin of the buttons of the screen.
	 */
	private TextureAtlas enabledAtlas;
	private TextureAtlas disabledAtlas;
	private TextureAtlas backAtlas;
	private TextureAtlas blankAtlas;
	private Skin skin;

	/**
	 * The window size the screen was laid out for.
	 */
	private int width;
	private int height;

	@Override
	public void show() {
		super.show();
		// show runs again on resize, so the old actors are removed first instead of stacking.
		stage.clear();
		Gdx.input.setInputProcessor(stage);
		// The size used here is the one resize compares against.
		width = Gdx.graphics.getWidth();
		height = Gdx.graphics.getHeight();
		// The fonts must exist before the buttons, because the button styles take menuFont and
		// titleFont.
		initializeFont();
		initializeButtons();
		createTable();
		setAnimation();
	}

	@Override
	public void render(final float delta) {
		super.render(delta);
		// Tweens move first, so this frame's act and draw use the new alpha and x.
		tweenManager.update(delta);
		stage.act();
		batch.begin();
		stage.draw();
		batch.end();
	}

	/**
	 * Once the window has its new size the screen is laid out again for it.
	 */
	@Override
	public void resize(final int width, final int height) {
		// libGDX calls resize right after show with the current size. That call changes nothing,
		// so the screen is rebuilt only when a resolution button actually changes the size.
		if (width != this.width || height != this.height) {
			dispose();
			show();
		}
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
		// These fields are set only by show, so dispose needs show to have run first.
		enabledAtlas.dispose();
		disabledAtlas.dispose();
		backAtlas.dispose();
		blankAtlas.dispose();
		skin.dispose();
		titleFont.dispose();
		menuFont.dispose();
		stage.dispose();
	}

	@Override
	public void initializeFont() {
		titleFont = createFont(Resources.FONT_PATH.toString(), 72);
		menuFont = createFont(Resources.FONT_PATH.toString(), 30);
	}

	@Override
	public void createTable() {
		final Label title = new Label(Resources.OPTIONS.toString(), new Label.LabelStyle(titleFont, Color.BLACK));
		// The table covers the whole window and centres its rows.
		table.setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		table.add(title);
		table.getCell(title).padBottom(50.f);
		table.row();
		// Square button one tenth of the window height, with integer division: 768 gives 76.
		table.add(audio).size(Gdx.graphics.getHeight() / 10).padBottom(30.f);
		table.row();
		table.add(resolutions);
		stage.addActor(table);
		stage.addActor(back);
	}

	/**
	 * TweenEngine API: the table comes in from the side opposite to the one
	 * the menu left by.
	 */
	@Override
	public void setAnimation() {
		// Registered again on every show; the accessor has no state.
		Tween.registerAccessor(Actor.class, new ActorAccessor());
		// Tween.from animates from the target back to the current value: the table fades in from 0
		// and slides in from -width/8, for example -100 on an 800 wide window.
		Tween.from(table, ActorAccessor.ALPHA, 0.8f).target(0).start(tweenManager);
		Tween.from(table, ActorAccessor.X, 0.8f).target(-Gdx.graphics.getWidth() / 8).start(tweenManager);
	}

	/**
	 * This method is used to initialize the audio, resolution and back buttons.
	 */
	private void initializeButtons() {
		// All four atlases go into one skin, so every drawable is looked up by its region name.
		skin = new Skin();
		enabledAtlas = new TextureAtlas(Resources.AUDIO_ENABLED_PATH.toString());
		disabledAtlas = new TextureAtlas(Resources.AUDIO_DISABLED_PATH.toString());
		backAtlas = new TextureAtlas(Resources.BACK_SETT_PATH.toString());
		blankAtlas = new TextureAtlas(Resources.BLANK_SPACE_PATH.toString());
		skin.addRegions(enabledAtlas);
		skin.addRegions(disabledAtlas);
		skin.addRegions(backAtlas);
		skin.addRegions(blankAtlas);

		// AUDIO
		enabledStyle = new TextButtonStyle();
		enabledStyle.up = skin.getDrawable(Resources.AUDIO_ENABLED.toString());
		enabledStyle.font = menuFont;
		disabledStyle = new TextButtonStyle();
		disabledStyle.up = skin.getDrawable(Resources.AUDIO_DISABLED.toString());
		disabledStyle.font = menuFont;
		// The first look matches the current mute state, so the button is right when the screen
		// opens again.
		audio = new TextButton("", ResourcesManager.getResManag().isMute() ? disabledStyle : enabledStyle);
		audio.addListener(new InputListener() {
			@Override
			public boolean touchDown(final InputEvent event, final float x,
					final float y, final int pointer, final int button) {
				Gdx.app.log("Dev", "Audio Pressed");
				// Returning true makes scene2d deliver the matching touchUp to this listener.
				return true;
			}

			@Override
			public void touchUp(final InputEvent event, final float x,
					final float y, final int pointer, final int button) {
				// Each release toggles the sound and the look together, so they never drift apart.
				if (ResourcesManager.getResManag().isMute()) {
					ResourcesManager.getResManag().unmute();
					audio.setStyle(enabledStyle);
				} else {
					ResourcesManager.getResManag().mute();
					audio.setStyle(disabledStyle);
				}
			}
		});

		// RESOLUTION
		final TextButtonStyle resolutionStyle = new TextButtonStyle();
		resolutionStyle.up = skin.getDrawable(Resources.BLANK_SPACE.toString());
		// Up and down use the same drawable, so pressing a resolution shows no change.
		resolutionStyle.down = skin.getDrawable(Resources.BLANK_SPACE.toString());
		resolutionStyle.font = menuFont;
		resolutionStyle.fontColor = Color.BLACK;
		resolutions = new Table();
		for (final Resolution r : Resolution.values()) {
			final TextButton resolution = new TextButton(r.getWidth() + "x" + r.getHeight(), resolutionStyle);
			resolution.addListener(new InputListener() {
				@Override
				public boolean touchDown(final InputEvent event, final float x,
						final float y, final int pointer, final int button) {
					Gdx.app.log("Dev", "Resolution Pressed");
					return true;
				}

				@Override
				public void touchUp(final InputEvent event, final float x,
						final float y, final int pointer, final int button) {
					// The window tells its new size through resize.
					Gdx.graphics.setWindowedMode(r.getWidth(), r.getHeight());
				}
			});
			// One button per Resolution value, one per row, in the enum's order.
			resolutions.add(resolution).pad(5.f);
			resolutions.row();
		}

		// BACK
		final TextButtonStyle backStyle = new TextButtonStyle();
		backStyle.up = skin.getDrawable(Resources.BACK_SETT_ICON_UP.toString());
		backStyle.down = skin.getDrawable(Resources.BACK_SETT_ICON_DOWN.toString());
		backStyle.font = titleFont;
		back = new TextButton("", backStyle);
		back.setPosition(Percentage.percentage(Gdx.graphics.getWidth(), 5), Percentage.percentage(Gdx.graphics.getHeight(), 5));
		// The back button is square, one tenth of the window height on each side.
		back.setHeight(Gdx.graphics.getHeight() / 10);
		back.setWidth(Gdx.graphics.getHeight() / 10);
		back.addListener(new InputListener() {
			@Override
			public boolean touchDown(final InputEvent event, final float x,
					final float y, final int pointer, final int button) {
				Gdx.app.log("Dev", "back Pressed");
				return true;
			}

			@Override
			public void touchUp(final InputEvent event, final float x,
					final float y, final int pointer, final int button) {
				// The menu comes back in from the side it left by.
				Tween.to(table, ActorAccessor.ALPHA, 0.8f).target(0).start(tweenManager);
				// The table leaves the same way it came in, and the screen changes only once the
				// slide has ended.
				Tween.to(table, ActorAccessor.X, 0.8f).target(-Gdx.graphics.getWidth() / 8)
						.setCallback(new TweenCallback() {

							@Override
							public void onEvent(final int type, final BaseTween<?> source) {
								final MenuScreen menu = new MenuScreen();
								menu.setPrevScreen(2);
								game.setScreen(menu);
								// This screen is disposed only after the menu has replaced it.
								dispose();
							}
						}).start(tweenManager);
			}
		});
	}
}
