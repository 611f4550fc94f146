/*
 * Builds and draws the tutorial level on top of BasicLevelHandler. The constructor records the
 * knight as the run's character, then builds the map, the player body and three enemies, and
 * starts a fresh clock. renderPlayer lets the parent draw the sprite, then overlays life, shield
 * and the list of controls, which move sideways with the camera.
 */
package org.bitbucket.bribeTro.controller.level;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.bitbucket.bribeTro.controller.ContactHandler;
import org.bitbucket.bribeTro.main.Engine;
import org.bitbucket.bribeTro.main.GameProject;
import org.bitbucket.bribeTro.model.character.Characters;
import org.bitbucket.bribeTro.model.character.Knight;
import org.bitbucket.bribeTro.model.map.TutorialMap;
import org.bitbucket.bribeTro.utilities.Resources;
import org.bitbucket.bribeTro.utilities.Timer;

/**
 * La classe che gestisce il tutorial: un cavaliere e pochi nemici facili.
 */
public class TutorialLevelHandler extends BasicLevelHandler {
	
	private static final int N_ENEMIES = 3;
	
	private static final String[] CONTROLS = {"LEFT / RIGHT : move", "UP : jump", "SPACE : attack",
			"CTRL LEFT : shield", "ESC : exit"};

	public TutorialLevelHandler(World world, OrthographicCamera cam, BitmapFont font, SpriteBatch batch, Stage stage) {
		super(world, cam, font, batch, stage);
		// Nessuno ha scelto un personaggio: il tutorial si gioca col cavaliere.
		Engine.getEngine().setCharacter(Characters.KNIGHT);
		this.map=new TutorialMap(Resources.TUTORIAL_MAP_PATH.toString(), this.cam);
		createPlayer();
		createMap();
		createEnemies(N_ENEMIES, 1);
		spawnEnemies();
		this.score=0;
		this.timer=new Timer();
		this.timer.start();
	}
	
	@Override
	/**
	 * Crea il cavaliere.
	 */
	public void createPlayer() {
		BodyDef bdef=new BodyDef();
		FixtureDef fdef=new FixtureDef();
		PolygonShape shape=new PolygonShape();
		
		bdef.position.set(this.savePosition);
		bdef.type=BodyDef.BodyType.DynamicBody;
		this.player=new Knight(Characters.KNIGHT, world.createBody(bdef));
		
		// These are half extents, so the box is 0.24 by 0.4 world units.
		shape.setAsBox(.12f, .2f);
		fdef.shape=shape;
		fdef.filter.categoryBits=ContactHandler.BIT_PLAYER;
		// Box2D also checks the other fixture's mask, so those fixtures must include BIT_PLAYER
		// before a contact can happen.
		fdef.filter.maskBits=ContactHandler.BIT_GROUND | ContactHandler.BIT_ENEMY | ContactHandler.BIT_SIGNAL;
		this.player.getBody().createFixture(fdef).setUserData(this.player);
		// Box2D copies the shape into the fixture, so it can be freed once createFixture returns.
		shape.dispose();
	}
	
	@Override
	/**
	 * Disegna il player, la vita, gli scudi e i comandi.
	 */
	public void renderPlayer(SpriteBatch batch, float delta){
		super.renderPlayer(batch, delta);
		
		// SpriteBatch throws if begin is called while it is already drawing, so super.renderPlayer
		// must return with the batch ended.
		batch.begin();
		font.setColor(Color.BLACK);
		// x is cam.x minus 800/2.1, about 381, which leaves a margin of about 19 px in an 800-wide
		// view centred on the camera; y stays near 571.
		font.draw(batch, "Life : "+player.getCurrentHp(), this.cam.position.x-(GameProject.getVWidth()/2.1f), GameProject.getVHeight()/1.05f);
		font.draw(batch, "Shield : "+player.getCurrentSpecialMove(), this.cam.position.x-(GameProject.getVWidth()/2.1f), GameProject.getVHeight()/1.18f);
		for(int i=0; i<CONTROLS.length; i++){
			font.draw(batch, CONTROLS[i], this.cam.position.x+(GameProject.getVWidth()/10f), GameProject.getVHeight()/1.05f-i*font.getLineHeight());
		}
		batch.end();
	}
}
