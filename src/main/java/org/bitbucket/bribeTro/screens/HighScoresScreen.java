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
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.util.ArrayList;
import java.util.List;

import org.bitbucket.bribeTro.main.Engine;
import org.bitbucket.bribeTro.main.GameProject;
import org.bitbucket.bribeTro.model.Score;
import org.bitbucket.bribeTro.utilities.ActorAccessor;
import org.bitbucket.bribeTro.utilities.Percentage;
import org.bitbucket.bribeTro.utilities.Resolution;
import org.bitbucket.bribeTro.utilities.Resources;

/**
 * The class HighScoresScreen is the class that represents the highscore menu. In
 * particular when this screen became active the player can view the highscores.
 */
public class HighScoresScreen extends MyScreen {

	/**
	 * The titleFont field represents the biggest font type (title).
	 */
	private BitmapFont titleFont;

	/**
	 * The menuFont field represents the smaller font type (menu voice).
	 */
	private BitmapFont menuFont;

	/**
	 * The header field represents the header of the screen.
	 */
	private Label header;

	/**
	 * The back field represents the button for going back to the menu screen.
	 */
	private TextButton back;

	/**
	 * The backSkin field represents the skin of the back button in the screen.
	 */
	private Skin backSkin;

	/**
	 * The backAtlas field represents the atlas of the skin for the back button.
	 */
	private TextureAtlas backAtlas;

	/**
	 * The backStyle field represents the style of the back button in the
	 * screen.
	 */
	private TextButton.TextButtonStyle backStyle;

	/**
	 * The headerTable field represents the table containing the header (title)
	 * of the screen.
	 */
	private Table headerTable;

	/**
	 * The scoreTable field represents the table containing the score of the
	 * screen.
	 */
	private Table scoreTable;

	/**
	 * The position field represents a list with the positions of the highscores
	 * (in the screen).
	 */
	private List<Label> position = new ArrayList<Label>();

	/**
	 * The score field represents a list with all the highscores (in the
	 * screen).
	 */
	private List<Label> score = new ArrayList<Label>();

	/**
	 * The name field represents a list with the name of the player with his
	 * highscore (in the screen).
	 */
	private List<Label> name = new ArrayList<Label>();

	/**
	 * Rebuilds the whole screen each time it is shown. super.show() must run first, because it
	 * creates the stage, table, batch and tweenManager that every step below uses.
	 */
	@Override
	public void show() {
		super.show();
		Gdx.input.setInputProcessor(stage);
		// The stage is new from super.show(), so it starts empty and this clear has nothing to
		// remove.
		stage.clear();
		headerTable = new Table();
		scoreTable = new Table();
		// The fonts must exist before the back button and score labels are built, since both hold
		// menuFont or titleFont. createTable then needs header, back and scoreTable to be ready.
		initializeFont();
		initializeBackButton();
		initializeScoreTable();
		createTable();
		setAnimation();
	}

	@Override
	public void render(final float delta) {
		super.render(delta);
		// Tweens are advanced before the stage acts, so each frame draws the table at the values
		// set for this frame.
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
		// Only the resources this screen created are freed here. The back button's style still
		// points at titleFont, so the button must not be drawn after this call.
		super.dispose();
		backSkin.dispose();
		backAtlas.dispose();
		titleFont.dispose();
		menuFont.dispose();
		stage.dispose();
	}

	@Override
	public void initializeFont() {
		titleFont = createFont(Resources.FONT_PATH.toString(), 70);
		menuFont = createFont(Resources.FONT_PATH.toString(), 25);
	}

	/**
	 * Create table method is used to create and initialize the table of the
	 * screen.
	 */
	@Override
	public void createTable() {
		// Column padding depends on the screen width. 800 gives 0, 1024 gives 1, 1280 gives 2 and
		// any other width gives 3. The header's top padding is 200 + multiplier * 50, so for
		// example 1024 gives 250.
		table.setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		int multiplier = 0;
		if (Gdx.graphics.getWidth() == Resolution.M800.getWidth()) {
			multiplier = 0;
		} else if (Gdx.graphics.getWidth() == Resolution.M1024.getWidth()) {
			multiplier = 1;
		} else if (Gdx.graphics.getWidth() == Resolution.HD1280.getWidth()) {
			multiplier = 2;
		} else {
			multiplier = 3;
		}
		header = new Label(Resources.HIGHSCORES.toString(), new LabelStyle(
				titleFont, Color.BLACK));
		headerTable.add(header);
		// A transform is needed for rotateBy to affect how the table is drawn. It turns the title
		// 90 degrees so it runs down the left side beside the scores.
		headerTable.setTransform(true);
		headerTable.rotateBy(90.f);
		headerTable.getCell(header).width(30.f);
		table.add(headerTable).padTop(200 + multiplier * 50);
		table.add(scoreTable);
		stage.addActor(table);
		// The back button sits on the stage outside the table, so the table's fade and slide leave
		// it fixed in place.
		stage.addActor(back);
	}

	/**
	 * TweenEngine API.
	 */
	@Override
	public void setAnimation() {
		// Registering the accessor again on every show replaces the earlier registration for
		// Actor.
		Tween.registerAccessor(Actor.class, new ActorAccessor());
		// The table fades in from 0 and slides in from width/8 over 0.8 s. This mirrors the slide
		// that MenuScreen uses when opening this screen.
		Tween.from(table, ActorAccessor.ALPHA, 0.8f).target(0).start(tweenManager);
		Tween.from(table, ActorAccessor.X, 0.8f).target(Gdx.graphics.getWidth() / 8)
				.start(tweenManager);
	}

	/**
	 * This method is used to initialize the back button (that bring the player
	 * to the menu screen) and his features.
	 */
	private void initializeBackButton() {
		// BACK
		backAtlas = new TextureAtlas(Resources.BACK_HIGH_PATH.toString());
		backSkin = new Skin();
		backSkin.addRegions(backAtlas);
		backStyle = new TextButton.TextButtonStyle();
		backStyle.up = backSkin.getDrawable(Resources.BACK_HIGH_ICON_UP
				.toString());
		backStyle.down = backSkin.getDrawable(Resources.BACK_HIGH_ICON_DOWN
				.toString());
		backStyle.font = titleFont;
		backStyle.fontColor = Color.BLACK;
		// The button has no text and shows only the atlas icon. Its square side is one tenth of
		// the screen height, and it sits at 90% of the width and 5% of the height.
		back = new TextButton("", backStyle);
		back.setPosition(Percentage.percentage(Gdx.graphics.getWidth(), 90),
				Percentage.percentage(Gdx.graphics.getHeight(), 5));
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
				// On exit the table fades out and slides by width/8. The switch to MenuScreen
				// happens only when the slide finishes, so the animation is not cut off. This
				// screen is disposed then.
				Tween.to(table, ActorAccessor.ALPHA, 0.8f).target(0).start(tweenManager);
				Tween.to(table, ActorAccessor.X, 0.8f).target(Gdx.graphics.getWidth() / 8)
						.setCallback(new TweenCallback() {

							@Override
							public void onEvent(int type, BaseTween<?> source) {
								((GameProject) Gdx.app.getApplicationListener())
										.setScreen(new MenuScreen());
								dispose();
							}
						})
						.start(tweenManager);
			}
		});
	}

	/**
	 * This method is used to initialize the highscores list.
	 */
	private void initializeScoreTable() {
		String score;
		String name;
		List<Score> highScores = Engine.getEngine().getHighScores();
		// There are always exactly 10 rows. Missing or null entries show a score of "0" and the
		// name "_ _ _", so fewer than ten saved scores still fills the table.
		for (int i = 0; i < 10; i++) {
			if ((highScores.size()) == 0 || i >= highScores.size()
					|| highScores.get(i) == null) {
				score = "0";
				name = "_ _ _";
			} else {
				score = highScores.get(i).getScore() + "";
				name = highScores.get(i).getPlayerName();
			}
			// Ranks 1 to 3 get their own suffixes and every later rank uses "th". Index 9 becomes
			// "10 th.".
			if (i == 0) {
				position.add(new Label("1 st.", new LabelStyle(menuFont,
						Color.BLACK)));
			}
			if (i == 1) {
				position.add(new Label("2 nd.", new LabelStyle(menuFont,
						Color.BLACK)));
			}
			if (i == 2) {
				position.add(new Label("3 rd.", new LabelStyle(menuFont,
						Color.BLACK)));
			}
			if (i > 2) {
				position.add(new Label("" + (i + 1) + " th.", new LabelStyle(
						menuFont, Color.BLACK)));
			}
			// The position, score and name lists fill in step with i, so get(i) always finds the
			// label just added. Calling show again would append ten more labels to the same lists
			// and get(i) would return the old ones.
			scoreTable.add(position.get(i));
			this.score.add(new Label(score, new LabelStyle(menuFont,
					Color.BLACK)));
			scoreTable.add(this.score.get(i)).padLeft(150.f);
			this.name.add(new Label(name, new LabelStyle(menuFont, Color.BLACK)));
			scoreTable.add(this.name.get(i)).padLeft(30.f);
			scoreTable.row();
		}
	}
}
