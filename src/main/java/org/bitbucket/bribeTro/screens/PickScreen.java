/*
 * Builds the character selection screen: a row with one button per Characters value, a preview of
 * the current choice with its name, a START button and a back button. show runs its initializers
 * in a fixed order because later ones read what earlier ones made: the fonts feed the button
 * styles, the character buttons and START must exist before createTable lays them out, and
 * createTable's tables must exist before its setPicked call. setPicked is the single place the
 * choice changes: it swaps the preview's skin, updates the label, plays that character's pick
 * music and stores chosenOne, which START hands to the Engine. Both exits set the next screen
 * first and then call dispose on this one.
 */
package org.bitbucket.bribeTro.screens;

import aurelienribon.tweenengine.BaseTween;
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
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;

import java.util.ArrayList;
import java.util.List;

import org.bitbucket.bribeTro.main.Engine;
import org.bitbucket.bribeTro.main.GameProject;
import org.bitbucket.bribeTro.model.character.Characters;
import org.bitbucket.bribeTro.utilities.ActorAccessor;
import org.bitbucket.bribeTro.utilities.Percentage;
import org.bitbucket.bribeTro.utilities.Resources;
import org.bitbucket.bribeTro.utilities.ResourcesManager;

public class PickScreen extends MyScreen {
	
	//TABELLE PER IL MENU
	private Table characterTable;
	private Table characterSelectedTable;
	private Table startTable;
	
	//TITOLI
	private Label title;
	private Label selectedTitle;
	private Label selected;
	
	//FONT
	private BitmapFont titleFont;
	private BitmapFont startFont;

	//BACK BUTTON
	private TextButton back;
	private Skin backSkin;
	private TextureAtlas backAtlas;
	
	private TextButton picked;
	private Skin pickedSkin;
	private TextureAtlas pickedAtlas;
	
	//PLAY BUTTON
	private TextButton start;
	private Skin blankSkin;
	private TextureAtlas blankAtlas;
	
	//TUTTI I PERSONAGGI
	private List<TextButton> characters;
	
	private Skin characterSkin;
	private TextureAtlas characterTA;
	
	private TextButtonStyle style;
	
	private Characters chosenOne;
	
	@Override
	public void show() {
		super.show();
		stage.clear();
		// The stage has to be the input processor, or none of the buttons' listeners receive
		// touches.
		Gdx.input.setInputProcessor(stage);
		
		// Made before initializePickTable, which fills it, and read later by createTable.
		characters = new ArrayList<TextButton>();
		
		// Fonts come first because the back, character and start styles read titleFont or
		// startFont, which would still be null otherwise.
		initializeFont();
		initializeBackButton();
		initializePickTable();
		initializeStartButton();
		
		createTable();
		
		setAnimation();
	}

	@Override
	public void render(final float delta) {
		super.render(delta);
		// Tweens advance before stage.act so this frame's alpha and x values are on the table
		// before it is drawn.
		tweenManager.update(delta);

		stage.act();
		batch.begin();
		stage.draw();
		batch.end();
	}

	@Override
	public void resize(final int width, final int height) {
		// The camera keeps its place (false), and the table tree is asked to lay itself out again
		// at the new size.
		stage.getViewport().update(width, height, false);
		table.invalidateHierarchy();
	}
	
	public void pause() {

	}
	
	public void resume() {

	}
	@Override
	public void hide() {

	}

	@Override
	public void dispose() {
		super.dispose();
		// Both exit listeners call this after the next screen is set, so nothing freed here may be
		// touched again by this instance.
		titleFont.dispose();
		startFont.dispose();
		backAtlas.dispose();
		backSkin.dispose();
		pickedSkin.dispose();
		pickedAtlas.dispose();
		blankSkin.dispose();
		blankAtlas.dispose();
		characterSkin.dispose();
		stage.dispose();
	}

	@Override
	public void initializeFont() {
		titleFont = createFont(Resources.FONT_PATH.toString(), 40);
		startFont = createFont(Resources.FONT_PATH.toString(), 30);
	}

	@Override
	public void createTable() {
		// Lays the root table out top to bottom: title, the row of character buttons, the
		// selected-character block, then START. The back button goes straight on the stage so it
		// keeps its own position and size.
		characterTable = new Table();
		characterSelectedTable = new Table();
		startTable = new Table();
		
		title = new Label("Character Selection", new Label.LabelStyle(titleFont, Color.BLACK));
		selectedTitle = new Label("Selected Character", new Label.LabelStyle(startFont, Color.BLACK));

		table.setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		table.add(title);
		table.getCell(title).padBottom(100.0f);
		table.row();

		for(TextButton t : characters){
			characterTable.add(t);
		}
		
		table.add(characterTable).padBottom(50.0f);
		table.row();

		characterSelectedTable.add(selectedTitle).spaceBottom(10);
		characterSelectedTable.row();

		// Seeds the preview with the question-mark entry. On this first call selected is null, so
		// setPicked builds the preview button and label inside characterSelectedTable, which must
		// already exist.
		this.setPicked(Characters.Q_MARK);

		table.add(characterSelectedTable);
		table.row();
		
		startTable.add(start);
		table.add(startTable);
		
		stage.addActor(table);
		stage.addActor(back);			
	}
	
	@Override
	public void setAnimation(){
		//DICO DI USARE ACTOR ATTORE GENERICO
				Tween.registerAccessor(Actor.class, new ActorAccessor());
				// Because these are from-tweens, each value starts at its target and animates back
				// to the table's current value over 0.8 s.
				Tween.from(table, ActorAccessor.ALPHA, 0.8f).target(0).start(tweenManager);
				// Integer division of the width: at 800 pixels wide the table starts 100 pixels to
				// the left.
				Tween.from(table, ActorAccessor.X, 0.8f).target(-Gdx.graphics.getWidth()/8).start(tweenManager);
	}
	
	/**
	 * touchDown returns true because scene2d only sends touchUp to a listener that claimed the
	 * touchDown.
	 */
	private void initializeBackButton(){
		backAtlas = new TextureAtlas(Resources.BACK_SETT_PATH.toString());
		backSkin = new Skin();
		backSkin.addRegions(backAtlas);
		
		style = new TextButtonStyle();
		
		style.up = backSkin.getDrawable(Resources.BACK_SETT_ICON_UP.toString());
		style.down = backSkin.getDrawable(Resources.BACK_SETT_ICON_DOWN.toString());
		style.font = this.titleFont;
		style.fontColor = Color.BLACK;
		
		back = new TextButton("", style);
		back.setPosition(Percentage.percentage(Gdx.graphics.getWidth(), 5), Percentage.percentage(Gdx.graphics.getHeight(), 5));
		back.setHeight(Gdx.graphics.getHeight()/10);
		// The width also comes from the height, so the button is square: a 600-pixel-high screen
		// gives 60 by 60.
		back.setWidth(Gdx.graphics.getHeight()/10);
		back.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				Gdx.app.log("Renato", "back Pressed");
				return true;
			}
			
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Plays the from-tweens of setAnimation in reverse. Only the x tween carries a
				// callback, and both last 0.8 s, so the screen switch waits until the fade and
				// slide end.
				Tween.to(table, ActorAccessor.ALPHA, 0.8f).target(0).start(tweenManager);
				Tween.to(table, ActorAccessor.X, 0.8f).target(-Gdx.graphics.getWidth()/8).setCallback(new TweenCallback() {
					
					@Override
					public void onEvent(final int type, final BaseTween<?> source) {
						// The title music starts before the menu screen is set, and dispose runs
						// last, once this screen is no longer current.
						ResourcesManager.getResManag().changeMusic(Resources.TITLE.toString());
						ResourcesManager.getResManag().loopMusic(Resources.TITLE.toString());
						((GameProject)Gdx.app.getApplicationListener()).setScreen(new MenuScreen());
						dispose();
					}
				}).start(tweenManager);
				
				
			}
		});
	}
	
	/**
	 * Makes one button per Characters value in enum order, the question-mark entry included. Each
	 * button shows its region under the character's resource name for both up and down.
	 */
	private void initializePickTable(){
		
		// One skin keeps every character's atlas, so its dispose frees them all.
		characterSkin = new Skin();
		for(final Characters c : Characters.values()){
			characterTA = new TextureAtlas(c.getPackPath());
			characterSkin.add(c.getResName(), characterTA);
			characterSkin.addRegions(characterTA);
			
			// The style field gets a new object on each pass, so every button keeps its own style
			// and the field ends up holding the last one.
			style = new TextButtonStyle();
			
			style.up = characterSkin.getDrawable(c.getResName());
			style.down = characterSkin.getDrawable(c.getResName());
			style.font = startFont;
			style.fontColor = Color.BLACK;

			TextButton character = new TextButton("", style);
			character.setPosition(Percentage.percentage(Gdx.graphics.getWidth(), 5), Percentage.percentage(Gdx.graphics.getHeight(), 5));
			character.setHeight(Gdx.graphics.getHeight()/10);
			character.setWidth(Gdx.graphics.getHeight()/10);
			character.addListener(new InputListener() {
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					Gdx.app.log("Renato", "character Pressed");
					return true;
				}
				
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					// The listener captures the loop variable c, so each button picks its own
					// character.
					setPicked(c);
				}
			});
			
			characters.add(character);
		}
	}
	
	private void initializeStartButton(){
		blankAtlas = new TextureAtlas(Resources.BLANK_SPACE_PATH.toString());
		blankSkin = new Skin();
		blankSkin.addRegions(blankAtlas);
		
		//STILE
		TextButtonStyle playStyle = new TextButtonStyle();
		
		playStyle.up = blankSkin.getDrawable(Resources.BLANK_SPACE.toString());
		playStyle.down = blankSkin.getDrawable(Resources.BLANK_SPACE.toString());
		playStyle.font = startFont;
		playStyle.fontColor = Color.BLACK;
		
		start = new TextButton("START", playStyle);
		start.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				Gdx.app.log("Renato", "Play Pressed");
				return true;
			}
			
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// The label text is the test for a real choice: while it shows the question-mark
				// entry's name, a tap does nothing.
				if(!Characters.Q_MARK.getCharacterName().equals(selected.getText().toString())){
					Engine.getEngine().setCharacter(chosenOne);
					// The music key is the resource name, a hyphen and Resources.MAIN, the same
					// pattern setPicked uses with Resources.PICK.
					ResourcesManager.getResManag().changeMusic(chosenOne.getResName()+"-"+Resources.MAIN);
					ResourcesManager.getResManag().loopMusic(chosenOne.getResName()+"-"+Resources.MAIN);
					((Game)Gdx.app.getApplicationListener()).setScreen(new PlayScreen());
					dispose();
				}
			}
		});
	}
	
	/**
	 * Called once from createTable and then by each character button. The first call builds the
	 * preview, and later calls only restyle it.
	 */
	private void setPicked(final Characters c){
		
		// The preview's last atlas and skin are freed; the preview takes the new ones below.
		if(pickedSkin != null){
			pickedSkin.dispose();
			pickedAtlas.dispose();
		}
		pickedAtlas = new TextureAtlas(c.getPackPath());
		pickedSkin = new Skin();
		pickedSkin.addRegions(pickedAtlas);
		
		//DEFINISCO UNO STILE
		TextButtonStyle pickedStyle = new TextButtonStyle();
		
		pickedStyle.up = pickedSkin.getDrawable(c.getResName());
		pickedStyle.down = pickedSkin.getDrawable(c.getResName());
		pickedStyle.font = startFont;
		pickedStyle.fontColor = Color.BLACK;
		
		// selected doubles as the first-call marker: it is null only before the preview exists.
		if(selected == null){
			picked = new TextButton("", pickedStyle);
			picked.setHeight(Gdx.graphics.getHeight()/10);
			picked.setWidth(Gdx.graphics.getHeight()/10);
			
			selected = new Label(c.getCharacterName(), new Label.LabelStyle(startFont, Color.BLACK));
			
			characterSelectedTable.add(picked);
			characterSelectedTable.row();
			characterSelectedTable.add(selected).padBottom(50.0f);
			stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}
		else{
			// Picking the character already shown leaves the label as it is.
			picked.setStyle(pickedStyle);
			if(!c.getCharacterName().equals(selected.getText().toString())){
				selected.setText(c.getCharacterName());
			}
		}
		
		// Choosing the question-mark entry leaves the current music playing.
		if(!c.getResName().equals(Resources.Q_MARK.toString())){
			ResourcesManager.getResManag().changeMusic(c.getResName()+"-"+Resources.PICK);
			ResourcesManager.getResManag().loopMusic(c.getResName()+"-"+Resources.PICK);
		}
		
		
		// Stored last; START reads it only after its label check passes.
		chosenOne = c;
	}

}
