/*
 * Runs gameplay. show builds a Box2D world with downward gravity, picks a level handler, gives
 * each of its enemies an AI and routes input to the player handler. Each frame, render moves the
 * player, collects enemies slain through the ContactHandler and drops their AIs. It then draws the
 * map, player and enemies, drives or freezes the enemies by the level timer, steps the physics and
 * draws the debug overlay. The AIs list must follow the level's enemy list, so removals are
 * matched against getEnemies().
 */
package org.bitbucket.bribeTro.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.List;

import org.bitbucket.bribeTro.controller.AI.BossArtificialIntelligence;
import org.bitbucket.bribeTro.controller.AI.EnemyArtificialIntelligence;
import org.bitbucket.bribeTro.controller.AI.IArtificialIntelligence;
import org.bitbucket.bribeTro.controller.ContactHandler;
import org.bitbucket.bribeTro.controller.PlayerInputHandler;
import org.bitbucket.bribeTro.controller.level.BasicLevelHandler;
import org.bitbucket.bribeTro.controller.level.BossLevelHandler;
import org.bitbucket.bribeTro.controller.level.GameLevelHandler;
import org.bitbucket.bribeTro.controller.level.TutorialLevelHandler;
import org.bitbucket.bribeTro.main.Engine;
import org.bitbucket.bribeTro.model.enemy.Boss;
import org.bitbucket.bribeTro.model.enemy.Enemy;
import org.bitbucket.bribeTro.utilities.Resources;

public class PlayScreen extends MyScreen {
	
	// CLASSE CHE DISEGNA IL WORLD
	private Box2DDebugRenderer b2dr;
	// CLASSE CHE GESTISCE INPUT DEL GIOCATORE
	private PlayerInputHandler plh;
	// HANDLER DEI LIVELLI
	private BasicLevelHandler blh;
	// GESTISCE LE COLLISIONI
	private ContactHandler ch;

	/**
	 * Holds one AI per enemy of the level; render prunes it when enemies leave the level.
	 */
	private List<IArtificialIntelligence> AIs;
	
	/**
	 * Reused each frame for what checkEnemyContact returns; only whether it is empty is read here.
	 */
	private List<Integer> enemiesSliced;

	public PlayScreen() {
		AIs = new ArrayList<IArtificialIntelligence>();
		enemiesSliced = new ArrayList<Integer>();
	}

	@Override
	public void show() {
		super.show();
		// INIZIALIZZO IL MONDO
		world = new World(new Vector2(0, -9.81f), true);
		// The same ContactHandler is kept in ch so render can pass it to checkEnemyContact.
		world.setContactListener(this.ch = new ContactHandler());
		b2dr = new Box2DDebugRenderer();
		// prevScreen 1 gives the tutorial. Otherwise prevScreen 4 or a level below 4 gives a
		// regular level, and anything else the boss level: prevScreen 2 at level 5 loads the boss
		// level.
		if(prevScreen == 1){
			blh = new TutorialLevelHandler(world, cam, createFont(Resources.FONT_PATH.toString(), 25), batch, stage);
		}else if(prevScreen == 4 || Engine.getEngine().getActualLevel() < 4){
			blh = new GameLevelHandler(world, cam, createFont(Resources.FONT_PATH.toString(), 25), batch, stage);
		}else{
			blh = new BossLevelHandler(world, cam, createFont(Resources.FONT_PATH.toString(), 25), batch, stage);
		}
			
		// Boss instances get the boss AI, and every other enemy gets the plain one.
		for(final Enemy e : this.blh.getEnemies()){
			if(e instanceof Boss){
				this.AIs.add(new BossArtificialIntelligence((Boss) e));
			}else{
				this.AIs.add(new EnemyArtificialIntelligence(e));
			}
		}
		// Built after blh because the input handler is given the level handler.
		plh = new PlayerInputHandler(blh);
		// INIZIALIZZO L'INPUT DEL GIOCATORE
		Gdx.input.setInputProcessor(plh.getInputProc());
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		// SETTO L'AZIONE DA FAR SVOLGERE AL GIOCATORE
		plh.movePlayer();
		
		if(!this.enemiesSliced.isEmpty()){
			this.enemiesSliced.clear();
		}
		
		this.enemiesSliced.addAll(blh.checkEnemyContact(this.ch));
		
		// The level has taken its slain enemies out of its list, so their AIs go too.
		if(!enemiesSliced.isEmpty()){
			// Walks backwards so removing index i does not shift the entries still to be checked.
			for(int i=this.AIs.size()-1; i>=0; i--){
				if(!this.blh.getEnemies().contains(this.AIs.get(i).getEnemy())){
					this.AIs.remove(i);
				}
			}
		}
		
		
		// LEGGO LA MAPPA E RENDO VISIBILE LA CAMERA AL GIOCATORE
		this.blh.setCamera();
		this.blh.renderMap();
		this.blh.renderPlayer(batch, delta);
		this.blh.renderEnemies(batch, delta);
		
		for(final IArtificialIntelligence ai : this.AIs){
			// While the level timer is stopped, each enemy body turns static and stays in place.
			// Once the timer runs, the body turns dynamic again and its AI moves it.
			if(this.blh.getTimer().isStopped()){
				ai.getEnemy().getBody().setType(BodyDef.BodyType.StaticBody);
			}else{
				ai.getEnemy().getBody().setType(BodyDef.BodyType.DynamicBody);
				ai.moveEnemy();
				
			}
		}
		
		stage.act(delta);
		stage.draw();
		// Uses 6 velocity and 2 position iterations. The step comes after drawing, so each frame
		// shows positions from before it.
		world.step(delta, 6, 2);
		b2dr.render(world, cam.combined);
	}

	public void pause() {

	}

	public void resume() {

	}

	@Override
	public void hide() {

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void dispose() {
		super.dispose();
		b2dr.dispose();
		stage.dispose();
	}

	/**
	 * Fonts for this screen come from createFont inside show, so this hook and the two below it do
	 * nothing.
	 */
	@Override
	public void initializeFont() {
	}

	@Override
	public void createTable() {
	}

	@Override
	public void setAnimation() {
	}

}
