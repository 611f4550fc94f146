package org.bitbucket.bribeTro.controller.level;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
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
import org.bitbucket.bribeTro.model.B2DSprite;
import org.bitbucket.bribeTro.model.FlyingObject;
import org.bitbucket.bribeTro.model.character.Jedi;
import org.bitbucket.bribeTro.model.character.Knight;
import org.bitbucket.bribeTro.model.character.Pirate;
import org.bitbucket.bribeTro.model.enemy.Boss;
import org.bitbucket.bribeTro.model.enemy.Enemies;
import org.bitbucket.bribeTro.model.map.BossMap;
import org.bitbucket.bribeTro.utilities.Resources;
import org.bitbucket.bribeTro.utilities.ResourcesManager;
import org.bitbucket.bribeTro.utilities.Timer;
import org.bitbucket.bribeTro.utilities.Values;

/**
 * La classe che gestisce i livelli di combattimento col boss.
 */
public class BossLevelHandler extends BasicLevelHandler {

	/**
	 * Always the single boss created by createEnemies; the HUD and contact logic dereference it
	 * without null checks.
	 */
	private Boss boss;
	/**
	 * Time of the last hit on the boss as (getTime()[0], [1], [2]); reset to zero once the boss is
	 * vulnerable again.
	 */
	Vector3 damageBossTime = new Vector3();
	/**
	 * Time of the last boss projectile, in the same three-part timer format as damageBossTime.
	 */
	Vector3 attackTime = new Vector3();
	/**
	 * Stays null until the boss dies; renderPlayer draws it only when set.
	 */
	B2DSprite reward = null;

	public BossLevelHandler(World world, OrthographicCamera cam, BitmapFont font, SpriteBatch batch, Stage stage) {
		super(world, cam, font, batch, stage);
		this.map=new BossMap(Resources.BOSS_MAP_PATH.toString(), this.cam);
		// Values are stored in pixels and divided by 100 to get world units, the scale used for
		// every body position here.
		this.savePosition=new Vector2((Values.START_POSITION_X.getValue()/100f), (Values.START_BOSS_POSITION_Y.getValue()/100f));
		// Order matters: the player body needs savePosition, and createEnemies reads the chosen
		// character to build the boss.
		createPlayer();
		createMap();
		createEnemies(1, 4);
		this.score=0;
		this.timer=new Timer();
		this.timer.start();
	}
	
	/**
	 * Unlike the base levels, any character that is neither Knight nor Pirate falls back to Jedi,
	 * so player is never left null.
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
		}else{
			this.player=new Jedi(Engine.getEngine().getCharacter(), world.createBody(bdef));
		}
		
		//creo l'hitbox per il player
		shape.setAsBox(.12f, .2f);
		fdef.shape=shape;
		//setto le categorie per il filtraggio delle collisioni ed i contatti fra i fixture 
		fdef.filter.categoryBits=ContactHandler.BIT_PLAYER;
		// The player touches the ground, the boss, the reward and the boss projectiles.
		fdef.filter.maskBits=ContactHandler.BIT_GROUND | ContactHandler.BIT_ENEMY | ContactHandler.BIT_REWARD | ContactHandler.BIT_SPECIAL;
		//creo il fixture e gli setto lo userdata per verificare i contatti fra i fixture e gli altri oggetti
		this.player.getBody().createFixture(fdef).setUserData(this.player);
		shape.dispose();
	}
	
	@Override
	/**
	 * Crea il nemico.
	 */
	public void createEnemies(int nEnemies, int difficulty) {
		//creo le bodyDef per la creazione del boss
		BodyDef bdef=new BodyDef();
		FixtureDef fdef=new FixtureDef();
		PolygonShape shape=new PolygonShape();
		
		// Horizontally centred on the virtual screen. A gravity scale of 0 keeps the boss hovering
		// until it dies.
		bdef.position.set((GameProject.getVWidth()/2)/100f, 3.5f);
		bdef.type=BodyDef.BodyType.DynamicBody;
		bdef.gravityScale=0;
		shape.setAsBox(.5f, .5f);
		fdef.shape=shape;
		fdef.filter.categoryBits=ContactHandler.BIT_ENEMY;
		// The boss collides with the player but not with the reward.
		fdef.filter.maskBits=ContactHandler.BIT_PLAYER | ContactHandler.BIT_GROUND | ContactHandler.BIT_WEAPON | ContactHandler.BIT_SPECIAL;

		// The boss type is always the last Enemies constant. The value 5 is passed as the boss's
		// starting value, and createBossAttack and the invulnerability window both scale with
		// getHealth().
		this.boss=new Boss(Enemies.values()[Enemies.values().length-1], world.createBody(bdef), 5, Engine.getEngine().getCharacter().getResName(), true);
		this.boss.getBody().createFixture(fdef).setUserData(this.boss);
		shape.dispose();
		this.enemies.add(boss);
	}
	
	@Override
	/**
	 * Disegna il player, la modalità attuale, il tempo, il punteggio e le vite del boss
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
		font.draw(batch, "Boss Life : "+this.boss.getHealth(), this.cam.position.x-(GameProject.getVWidth()/16f), GameProject.getVHeight()/1.05f);
		batch.end();
		// The batch is closed before reward.render, which is given the same batch.
		batch.flush();
		
		if(reward!=null)	this.reward.render(batch, delta);
		// Reports state every frame; the third argument is false once player hp reaches 0.
		Engine.getEngine().updateEngineVariables(score, timer, player.getCurrentHp()>0);
	}
	
	@Override
	/**
	 * Disegna il boss e le sue azioni.
	 */
	public void renderEnemies(SpriteBatch batch, float delta){
		this.boss.render(batch, delta);
		
		for(int i=0; i<this.flying.size(); i++){
			// Projectiles more than 0.8 units above the map's top edge are marked as hit, so they
			// get destroyed below.
			if(this.flying.get(i).getBody().getPosition().y>0.8+(this.map.getPixelHeight()/100f)){
				this.flying.get(i).setHit(true);
			}
			if(this.flying.get(i).getHit() || this.player.isDying()){
				// The body is destroyed before the object leaves the list, so no body is left in
				// the world without an owner.
				world.destroyBody(this.flying.get(i).getBody());
				this.flying.remove(this.flying.get(i));
				// The next projectile has shifted into index i, so it is checked next.
				i--;
			}
		}
		
		// Fires only if the boss wants to attack and more than 50 timer units have passed since
		// the last shot; a minute counts 6000 units. Example: last shot at (0,59,80), now
		// (1,0,40): 6040 - 5980 = 60, so it fires.
		if(this.boss.isAttacking() && 
				(timer.getTime()[0]*6000)+(timer.getTime()[1]*100)+timer.getTime()[2]-((this.attackTime.x*6000f)+(this.attackTime.y*100f)+this.attackTime.z)>50){
			this.attackTime.x=timer.getTime()[0];
			this.attackTime.y=timer.getTime()[1];
			this.attackTime.z=timer.getTime()[2];
			createBossAttack(this.boss.getDirection());
		}
		// The attack request is cleared every frame, whether or not a shot was fired.
		this.boss.setAttacking(false);
	}
	
	@SuppressWarnings("boxing")
	@Override
	/**
	 * Controlla se il player ha toccato il boss e gestisce i suoi comportamenti.
	 */
	public List<Integer> checkEnemyContact(ContactHandler ch){
		List<Integer> enemiesSliced=new ArrayList<Integer>();
		
		// The base class reports special-move hits; in this level any non-empty result counts as a
		// hit on the boss.
		enemiesSliced.addAll(super.checkEnemyContact(ch));
		
		//se il nemico ha toccato il player e non ho toccato nessun fixture del nemico
		if(ch.isEnemyTouchingPlayer() && ch.getTouched()==null){
			//se il player non è invulnerabile lo rendo tale e setto come ultimo danno il tempo di attuale
			if(!this.player.isInvulnerable()){
				this.player.takeDamage(false, 1);
				this.player.setIsInvulnerable(true);
				this.damageTime.x=timer.getTime()[0];
				this.damageTime.y=timer.getTime()[1];
			}
			// The loss shown is 0 while a Knight's shield is up, otherwise 1. It is printed even
			// when the hit was absorbed by invulnerability.
			if(player instanceof Knight && ((Knight)player).isShieldUp()){
				this.printLoss(0, true);
			}else{
				this.printLoss(1, false);
			}
		}
		// Boss invulnerability lasts 70 + health*10 timer units, so a healthier boss stays
		// protected longer. Example: health 4 gives 110 units. A minute counts 6000 units.
		if(this.boss.isInvulnerable() && (
				(timer.getTime()[0]*6000)+(timer.getTime()[1]*100)+timer.getTime()[2]-((this.damageBossTime.x*6000f)+(this.damageBossTime.y*100f)+this.damageBossTime.z)>70+(this.boss.getHealth()*10) )){
			this.boss.setInvulnerable(false);
			this.damageBossTime.x=0;
			this.damageBossTime.y=0;
			this.damageBossTime.z=0;
		}
		//se il player ha colpito il boss con gli attacchi speciali
		if(!enemiesSliced.isEmpty()){
			if(!this.boss.isInvulnerable()){
				// Called with 1 on each accepted hit. The invulnerability flag set right after
				// limits it to one hit per window.
				this.boss.setHealth(1);
				this.boss.setInvulnerable(true);
				this.damageBossTime.x=timer.getTime()[0];
				this.damageBossTime.y=timer.getTime()[1];
				this.damageBossTime.z=timer.getTime()[2];
			}
			if(this.boss.getHealth()<=0){
				// Index 0 is added so the caller also sees the boss as sliced; enemies holds only
				// the boss.
				enemiesSliced.add(0);
				increaseScore(boss.getType().getReward());
				// Gravity is restored so the dead boss falls instead of hovering.
				this.boss.getBody().setType(BodyDef.BodyType.DynamicBody);
				this.boss.getBody().setGravityScale(1);
				boss.die();
				this.enemies.remove(this.boss);
				// The timer is stopped for good so the final time and score reported to Engine
				// stay fixed.
				timer.forceStop();
				createReward();
			}
		}
		return enemiesSliced;
	}
	
	/**
	 * Crea gli attacchi speciali del boss.
	 * 
	 * @param direction
	 */
	public void createBossAttack(boolean direction){
		//creo le bodyDef per la creazione dell'attacco
		BodyDef bdef=new BodyDef();
		FixtureDef fdef=new FixtureDef();
		PolygonShape shape=new PolygonShape();
		FlyingObject flyingObj=null;
		
		bdef.position.set(boss.getPosition().x, boss.getPosition().y-0.1f);
		bdef.type=BodyDef.BodyType.DynamicBody;
		bdef.gravityScale=0;
		shape.setAsBox(.05f, .05f);
		fdef.shape=shape;
		fdef.filter.categoryBits=ContactHandler.BIT_SPECIAL;
		// Boss projectiles hit only the player and the ground.
		fdef.filter.maskBits=ContactHandler.BIT_PLAYER | ContactHandler.BIT_GROUND;
		Vector2 velocity=new Vector2(0,0);
		// The velocity points from the boss toward the player and is divided by the boss's health,
		// so shots get faster as health drops. Example: dx 3, health 3 gives vx = 2.
		velocity.x=2*(this.player.getPosition().x-this.boss.getPosition().x)/this.boss.getHealth();
		velocity.y=2*(this.player.getPosition().y-this.boss.getPosition().y)/this.boss.getHealth();
		flyingObj=new FlyingObject(world.createBody(bdef),
				this.boss.getType().getAttack(Engine.getEngine().getCharacter().getResName()),
				Resources.SPECIAL.toString());
		flyingObj.getBody().setLinearVelocity(velocity);
		flyingObj.getBody().createFixture(fdef).setUserData(flyingObj);
		shape.dispose();
		this.flying.add(flyingObj);
	}
	
	/**
	 * Crea il premio da ricevere alla sconfitta del boss.
	 */
	private void createReward(){
		//creo le bodyDef per la creazione del premio
		BodyDef bdef=new BodyDef();
		FixtureDef fdef=new FixtureDef();
		PolygonShape shape=new PolygonShape();
		
		// Spawned at x = 4.5 world units, at the normal start height.
		bdef.position.set(4.5f, Values.START_POSITION_Y.getValue()/100f);
		bdef.type=BodyDef.BodyType.DynamicBody;
		//setto le dimensioni dell'hitbox
		shape.setAsBox(Values.BOX_WIDTH.getValue()/100f, Values.BOX_HEIGHT.getValue()/100f);
		fdef.shape=shape;
		
		fdef.filter.categoryBits=ContactHandler.BIT_REWARD;
		fdef.filter.maskBits=ContactHandler.BIT_PLAYER | ContactHandler.BIT_GROUND;
		this.reward=new B2DSprite(this.world.createBody(bdef));
		// The user data is a resource string rather than the sprite, so contact code must match it
		// by name.
		this.reward.getBody().createFixture(fdef).setUserData(Resources.REWARD.toString());
		shape.dispose();
		this.reward.setAnimation(ResourcesManager.getResManag().getTextureRegion(Engine.getEngine().getCharacter().getReward(), Resources.REWARD.toString()), 1/12f);
	}
}
