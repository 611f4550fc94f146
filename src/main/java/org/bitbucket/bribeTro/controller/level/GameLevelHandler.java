package org.bitbucket.bribeTro.controller.level;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.ArrayList;
import java.util.List;

import org.bitbucket.bribeTro.controller.ContactHandler;
import org.bitbucket.bribeTro.main.Engine;
import org.bitbucket.bribeTro.main.GameProject;
import org.bitbucket.bribeTro.model.character.Jedi;
import org.bitbucket.bribeTro.model.character.Knight;
import org.bitbucket.bribeTro.model.character.Pirate;
import org.bitbucket.bribeTro.model.enemy.Enemy;
import org.bitbucket.bribeTro.model.map.Map;
import org.bitbucket.bribeTro.model.map.MapZone;
import org.bitbucket.bribeTro.utilities.Resources;
import org.bitbucket.bribeTro.utilities.Timer;

/**
 * La classe che gestisce i livelli di gioco.
 */
public class GameLevelHandler extends BasicLevelHandler { 

	public GameLevelHandler(World world, OrthographicCamera cam, BitmapFont font, SpriteBatch batch, Stage stage) {
		super(world, cam, font, batch, stage);
		switch(Engine.getEngine().getActualLevel()){
			case 0:
				// Each actual level from 0 to 3 picks its own map. Any other value leaves map
				// unset, and createMap would then fail.
				map=new Map(Resources.MAP0_PATH.toString(), this.cam);
				break;
			case 1:
				map=new Map(Resources.MAP1_PATH.toString(), this.cam);
				break;
			case 2:
				map=new Map(Resources.MAP2_PATH.toString(), this.cam);
				break;
			case 3:
				map=new Map(Resources.MAP3_PATH.toString(), this.cam);
				break;
			default:
				break;
		}
		// Enemy counts scale with the 1-based level. Example: level index 1 gives level 2, so 10
		// difficulty-1, 8 difficulty-2 and 6 difficulty-3 enemies.
		int level=Engine.getEngine().getActualLevel()+1;
		createPlayer();
		createMap();
		// All enemies must be created before spawnEnemies puts them into the world.
		createEnemies(5*level, 1);
		createEnemies(4*level, 2);
		createEnemies(3*level, 3);
		spawnEnemies();
		this.score=0;
		this.timer=new Timer();
		this.timer.start();
	}
	
	/**
	 * If the resource name matches none of the three characters, player stays null and
	 * createFixture throws.
	 */
	@Override
	/**
	 * Crea il player.
	 */
	public void createPlayer() {
		//creo le bodyDef per la creazione del Player
		BodyDef bdef=new BodyDef();
		FixtureDef fdef=new FixtureDef();
		PolygonShape shape=new PolygonShape();
		
		//setto la posizione del Body tramite il Vector2 creato in precedenza
		bdef.position.set(this.savePosition);
		//setto il body come dinamico
		bdef.type=BodyDef.BodyType.DynamicBody;
		
		//creo il player e lo inserisco nel mondo
		if(Engine.getEngine().getCharacter().getResName().equals(Resources.KNIGHT.toString())){
			this.player=new Knight(Engine.getEngine().getCharacter(), world.createBody(bdef));
		}else if(Engine.getEngine().getCharacter().getResName().equals(Resources.PIRATE.toString())){
			this.player=new Pirate(Engine.getEngine().getCharacter(), world.createBody(bdef));
		}else if(Engine.getEngine().getCharacter().getResName().equals(Resources.JEDI.toString())){
			this.player=new Jedi(Engine.getEngine().getCharacter(), world.createBody(bdef));
		}
		
		//creo l'hitbox per il player
		shape.setAsBox(.12f, .2f);
		fdef.shape=shape;
		//setto le categorie per il filtraggio delle collisioni ed i contatti fra i fixture 
		fdef.filter.categoryBits=ContactHandler.BIT_PLAYER;
		// Unlike the boss level, the reward and thrown objects are excluded.
		fdef.filter.maskBits=ContactHandler.BIT_GROUND | ContactHandler.BIT_ENEMY | ContactHandler.BIT_SIGNAL;
		//creo il fixture e gli setto lo userdata per verificare i contatti fra i fixture e gli altri oggetti
		this.player.getBody().createFixture(fdef).setUserData(this.player);
		shape.dispose();
	}
	
	@Override
	/**
	 * Crea la mappa.
	 */
	public void createMap() {
		TiledMapTileLayer layer=null;
		
		super.createMap();
		//aggiunge il layer di segnale della zona in base al livello
		if(Engine.getEngine().getActualLevel()<3){
			layer=(TiledMapTileLayer)map.getTiledMap().getLayers().get(MapZone.values()[MapZone.values().length-2].toString()+"-"+Resources.SIGNAL);
			map.addLayer(layer);
		}else{
			layer=(TiledMapTileLayer)map.getTiledMap().getLayers().get(MapZone.values()[MapZone.values().length-1].toString()+"-"+Resources.SIGNAL);
			map.addLayer(layer);
		}
		// The layer name is expected in the form "ZONE-SIGNAL"; the part after the dash is passed
		// on as the layer name.
		createLayer(layer, layer.getName().split("-")[1]);
	}
	
	
	@Override
	/**
	 * Disegna il player, la modalità attuale, il tempo e il punteggio.
	 */
	public void renderPlayer(SpriteBatch batch, float delta){
		super.renderPlayer(batch, delta);
		
		batch.begin();
		font.setColor(Color.BLACK);
		font.draw(batch, "Life : "+player.getCurrentHp(), this.cam.position.x-(GameProject.getVWidth()/2.1f), GameProject.getVHeight()/1.05f);
		if(player instanceof Knight){
			font.draw(batch, "Shield : "+player.getCurrentSpecialMove(), this.cam.position.x-(GameProject.getVWidth()/2.1f), GameProject.getVHeight()/1.18f);
		}else if(player instanceof Pirate){
			font.draw(batch, "Knives : "+player.getCurrentSpecialMove(), this.cam.position.x-(GameProject.getVWidth()/2.1f), GameProject.getVHeight()/1.18f);
		}else{
			font.draw(batch, "Force : "+player.getCurrentSpecialMove(), this.cam.position.x-(GameProject.getVWidth()/2.1f), GameProject.getVHeight()/1.18f);
		}
		font.draw(batch, timer.toString(), this.cam.position.x-(GameProject.getVWidth()/2.7f), GameProject.getVHeight()/1.05f);
		font.draw(batch, "Score : "+score, this.cam.position.x-(GameProject.getVWidth()/4.5f), GameProject.getVHeight()/1.05f);
		
		batch.end();
		batch.flush();
		//controllo se il player ha diritto ad un checkPoint
		if(player.getBody().getPosition().x>32){
			savePosition(3200);
		}
		if(player.getBody().getPosition().x>64){
			savePosition(6400);
		}
		if(player.getBody().getPosition().x>96){
			savePosition(9600);
		}
		if(player.getBody().getPosition().x>128){
			savePosition(12800);
		}
		Engine.getEngine().updateEngineVariables(score, timer, player.getCurrentHp()>0);
	}
	
	@Override
	/**
	 * Controlla se il player ha toccato un nemico e gestisce i suoi comportamenti.
	 */
	public List<Integer> checkEnemyContact(ContactHandler ch){
		List<Integer> enemiesSliced=new ArrayList<Integer>();
		
		enemiesSliced.addAll(super.checkEnemyContact(ch));
		//se ho tagliato (toccato) qualche nemico con gli special move
		if(!enemiesSliced.isEmpty()){
			// The slain enemies leave the list only after the loop, so the indexes stay valid.
			List<Enemy> slain=new ArrayList<Enemy>();
			for(Integer i : enemiesSliced){
				this.enemies.get(i).die();
				this.enemies.get(i).setIsDead();
				slain.add(this.enemies.get(i));
			}
			this.enemies.removeAll(slain);
		}
		return enemiesSliced;
	}
	
	/**
	 * Salva la posizione del player in base al checkpoint (in px).
	 * 
	 * @param x
	 */
	private void savePosition(int x){
		// Checkpoint pixels are converted to world units. Example: 3200 px becomes x = 32.
		this.savePosition.x=(x/100f);
	}
	
}
