/*
 * Shows the score summary after a level and sends the player on to the next step. show builds the
 * fonts, then the button, then the score table, then starts the fade-in tweens. Building the table
 * also adds the level and time scores into the engine's total, so showing this screen changes the
 * shared score. The button depends on the engine's dead, ended and level state: next level, boss
 * fight, or exit. The exit button can save a high score under the name typed in the field that
 * createHighScoreTableElem adds. Each button's release disposes this screen and installs a new
 * one.
 */
package org.bitbucket.bribeTro.screens;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Game;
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
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Align;

import org.bitbucket.bribeTro.main.Engine;
import org.bitbucket.bribeTro.utilities.ActorAccessor;
import org.bitbucket.bribeTro.utilities.Resources;
import org.bitbucket.bribeTro.utilities.ResourcesManager;

public class ScoreScreen extends MyScreen {

	private BitmapFont titleFont, menuFont;
	private Label title;
	private Table scores;
	private TextButton button;
	private TextField field;
	private Skin blankSkin;
	private TextureAtlas blankAtlas;

	@Override
	public void show() {
		super.show();
		// Clearing removes actors from any earlier show, so the table is not added to the stage
		// twice.
		stage.clear();

		// The stage must receive input, or the button listeners never fire.
		Gdx.input.setInputProcessor(stage);



		// Fonts come first because the button styles read menuFont, and the button must exist
		// before createTable adds it to the table.
		initializeFont();
		initializeButton();
		createTable();

		setAnimation();


	}

	@Override
	public void render(float delta) {
		super.render(delta);

		// Tweens advance before stage.act, so the alpha and Y values they set are drawn in the
		// same frame.
		tweenManager.update(delta);

		// Render all our actors
		stage.act();
		batch.begin();
		stage.draw();
		batch.end();

	}

	@Override
	public void resize(int width, int height) {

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
		// Called from each button's touchUp before the next screen is set, releasing the atlas,
		// skin, fonts and stage this screen created.
		super.dispose();
		this.blankSkin.dispose();
		this.blankAtlas.dispose();
		this.titleFont.dispose();
		this.menuFont.dispose();
		stage.dispose();
	}

	@Override
	public void initializeFont() {
		// The same font file at two sizes: 60 for the title, 30 for the score rows, buttons and
		// name field.
		this.titleFont = createFont(Resources.FONT_PATH.toString(), 60);
		this.menuFont = createFont(Resources.FONT_PATH.toString(), 30);		
	}

	@Override
	public void createTable() {
		// Create the title label using the title style
		title = new Label(Resources.SCORE.toString(),
				new Label.LabelStyle(this.titleFont, Color.BLACK));

		// Create a table that fills the screen. Everything else will go inside
		// this table.
		table.setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		
		table.add(title);
		table.getCell(title).padBottom(30);

		table.row();

		initializeTableElements();
		table.add(scores);

		table.row();
		
		// checkHighScore runs before isScore is read. The name entry appears only when isScore
		// holds and the run is over, either by death or by ending level 4.
		Engine.getEngine().checkHighScore();
		if(Engine.getEngine().isScore() && (Engine.getEngine().isDead() || (Engine.getEngine().getActualLevel() == 4 && Engine.getEngine().isEnded()))) {
			createHighScoreTableElem();
		}

		
		// Added after the optional name rows, so the button is always the last row.
		table.add(button);
		table.getCell(button).setActorHeight(50);

		table.row();

		// Finally add the table to the stage
		stage.addActor(table);
	}

	@Override
	public void setAnimation() {

		Tween.registerAccessor(Actor.class, new ActorAccessor());

		// Hide the scores and the button, then fade in the title,
		// the scores and the button one after the other.
		Timeline.createSequence()
		.beginSequence().push(Tween.set(this.scores, ActorAccessor.ALPHA).target(0))
		.push(Tween.set(this.button, ActorAccessor.ALPHA).target(0))
		.push(Tween.from(this.title, ActorAccessor.ALPHA, 1f).target(0))
		.push(Tween.to(this.scores, ActorAccessor.ALPHA, 1f).target(1))
		.push(Tween.to(this.button, ActorAccessor.ALPHA, 1f).target(1)).end().start(tweenManager);

		// These table tweens start in parallel with the sequence; the second slides the table in
		// from height/8, so from 100 with a screen height of 800.
		Tween.from(this.table, ActorAccessor.ALPHA, 2.5f).target(0).start(tweenManager);
		// The Y tween starts the table height/8 higher than its set position (100 on an 800-pixel
		// screen) and moves it down while it fades in.
		Tween.from(this.table, ActorAccessor.Y, 2.5f).target(Gdx.graphics.getHeight() / 8)
		.start(tweenManager);
	}

	/**
	 * Builds three side-by-side columns: captions, numbers, and the plus and equals signs between
	 * them.
	 */
	public void initializeTableElements() {
		scores = new Table();
		Table labels =  new Table();
		Table values = new Table();
		Table operands = new Table();

		Label.LabelStyle style = new Label.LabelStyle(menuFont, Color.BLACK);

		labels.add(new Label(Resources.PREV_SCORE.toString(), style));
		labels.row();
		labels.add(new Label(Resources.LEVEL_SCORE.toString(), style));
		labels.row();
		labels.add(new Label(Resources.TIME_SCORE.toString(), style));
		labels.row();
		// The bottom padding of 50 matches the padding on the last value, so the caption and value
		// rows stay level.
		labels.add(new Label(Resources.FINAL_SCORE.toString(), style)).padBottom(50);

		scores.add(labels);

		values.add(new Label(Engine.getEngine().getTotalScore()+"", style));
		values.row();
		values.add(new Label(Engine.getEngine().getLevelScore()+"", style));
		values.row();
		values.add(new Label(Engine.getEngine().getTimeScore()+"", style));
		values.row();
		
		// The previous total is shown first, then the level and time scores are added to it; moving
		// this above the first values label would show the new total twice.
		Engine.getEngine().setTotalScore(Engine.getEngine().getTotalScore() + Engine.getEngine().getLevelScore() + Engine.getEngine().getTimeScore());
		
		values.add(new Label(Engine.getEngine().getTotalScore()+"", style)).padBottom(50);

		scores.add(values).padLeft(100);

		operands.add(new Label(Resources.SUM.toString(), style));
		operands.row();
		operands.add(new Label(Resources.SUM.toString(), style));
		operands.row();
		operands.add(new Label(Resources.EQUAL.toString(), style));
		operands.row();

		// Top alignment lines each operator up with the value rows from the top, since there are
		// three operators against four values.
		scores.add(operands).padLeft(20).align(Align.top);
	}



	public void initializeButton() {

		this.blankAtlas = new TextureAtlas(Resources.BLANK_SPACE_PATH.toString());
		this.blankSkin = new Skin();
		// Both button styles use the same atlas drawable for up and down, so pressing gives no
		// visual change.
		this.blankSkin.addRegions(this.blankAtlas);
		//button
		TextButton.TextButtonStyle playStyle = new TextButton.TextButtonStyle();
		playStyle.up = this.blankSkin.getDrawable(Resources.BLANK_SPACE.toString());
		playStyle.down = this.blankSkin.getDrawable(Resources.BLANK_SPACE.toString());
		playStyle.font = this.menuFont;
		playStyle.fontColor = Color.BLACK;

		this.blankSkin.addRegions(this.blankAtlas);
		//button
		TextButton.TextButtonStyle exitStyle = new TextButton.TextButtonStyle();
		exitStyle.up = this.blankSkin.getDrawable(Resources.BLANK_SPACE.toString());
		exitStyle.down = this.blankSkin.getDrawable(Resources.BLANK_SPACE.toString());
		exitStyle.font = this.menuFont;
		exitStyle.fontColor = Color.BLACK;

		// Example: on level 3 with the level ended, the first test passes and the second fails, so
		// the boss button is built. On level 4 with the level ended, or after death, the Exit
		// button is built.
		if(!Engine.getEngine().isDead() && !(Engine.getEngine().getActualLevel() == 4 && Engine.getEngine().isEnded())){
			if(!Engine.getEngine().isEnded()) {
				this.button = new TextButton("Next Level!", exitStyle);
				this.button.addListener(new InputListener(){
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
					{
						Gdx.app.log("Jordan", "Next level pressed");  
						return true;
					}

					public void touchUp(InputEvent event, float x, float y, int pointer, int button)
					{
						// Clears the ended flag and the per-level scores for the next PlayScreen.
						// The total keeps the sum made in initializeTableElements.
						Engine.getEngine().setIsEnded(false);
						Engine.getEngine().setTimeScore(0);
						Engine.getEngine().setLevelScore(0);
						dispose();
						((Game)Gdx.app.getApplicationListener()).setScreen(new PlayScreen());
					}
				});
			} else {
				this.button = new TextButton("Fight the BOSS", exitStyle);
				this.button.addListener(new InputListener(){
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
					{
						Gdx.app.log("Jordan", "Fight the BOSS pressed");  
						return true;
					}

					public void touchUp(InputEvent event, float x, float y, int pointer, int button)
					{
						Engine.getEngine().setIsEnded(false);
						Engine.getEngine().setTimeScore(0);
						Engine.getEngine().setLevelScore(0);
						// The level is raised before the PlayScreen is created, so that screen
						// starts on the boss level.
						Engine.getEngine().incrementActualLevel(1);
						// The music key is the character's resource name, a dash, then the boss
						// resource name.
						ResourcesManager.getResManag().changeMusic(Engine.getEngine().getCharacter().getResName()+"-"+Resources.BOSS);
						ResourcesManager.getResManag().loopMusic(Engine.getEngine().getCharacter().getResName()+"-"+Resources.BOSS);
						dispose();
						((Game)Gdx.app.getApplicationListener()).setScreen(new PlayScreen());
					}
				});
			}

		} else {
			this.button = new TextButton("Exit", exitStyle);
			

			this.button.addListener(new InputListener(){
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
				{
					Gdx.app.log("Jordan", "Exit Pressed");  
					return true;
				}

				public void touchUp(InputEvent event, float x, float y, int pointer, int button)
				{
					// The field only exists when isScore was true as the table was built. The name
					// falls back to "AAA" if the placeholder text is unchanged or the field is
					// empty.
					if(Engine.getEngine().isScore()) {
						if(!field.getText().equals("Insert name!") && field.getText().length() != 0) { 
							Engine.getEngine().setPlayerName(field.getText());
						} else {
							Engine.getEngine().setPlayerName("AAA");
						}
						Engine.getEngine().checkScore();
					} 
					// reset runs after checkScore, so the name and score are recorded before
					// engine state is reset.
					Engine.getEngine().reset();
					ResourcesManager.getResManag().changeMusic(Resources.TITLE.toString());
					ResourcesManager.getResManag().loopMusic(Resources.TITLE.toString());
					dispose();
					((Game)Gdx.app.getApplicationListener()).setScreen(new MenuScreen());
				}
			});
		}
	}
	private void createHighScoreTableElem(){
		// Registers each style under "default", so the TextField(String, Skin) constructor can
		// find its style in this local skin.
		Skin blankSkin = new Skin();

		TextField.TextFieldStyle bs = new TextField.TextFieldStyle();
		Window.WindowStyle ws = new Window.WindowStyle();
		Label.LabelStyle ls = new Label.LabelStyle();

		bs.font = menuFont;
		bs.fontColor = Color.BLACK;

		ls.font = menuFont;
		ls.fontColor = Color.BLACK;

		ws.titleFont = menuFont;

		blankSkin.add("default", ws);
		blankSkin.add("default", ls);
		blankSkin.add("default", bs);

		this.field = new TextField("Insert name!", blankSkin);

		// The record label appears only when checkHighScore's result marks a new high score.
		if(Engine.getEngine().isNewHighScore()) {
			Label newScore = new Label("NUOVO RECORD!", new Label.LabelStyle(menuFont,Color.BLACK));
			table.add(newScore);
			table.row();
			
		}
		
		table.add(this.field).width(300);
		table.row();
	}
}
