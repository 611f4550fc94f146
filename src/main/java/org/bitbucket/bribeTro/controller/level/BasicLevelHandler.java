/*
 * Runs one side-scrolling level on a Box2D world: it picks a random zone for each map block, turns
 * tile layers into static collision bodies, queues enemy types by difficulty and drops them onto
 * columns that have ground. Each frame it draws the map, player, knives and enemies, and turns
 * falls, contacts and slices into hp, score and screen changes. The methods share world, map,
 * player, enemies, flying, timer and score; map, player and timer are never assigned here, so they
 * must be set before any method that reads them runs. createMap must come before spawnEnemies,
 * which scans the layers it adds, and createEnemies must fill toCreate before spawnEnemies runs.
 * renderEnemies raises allOnGround, and only then does renderMap build the bound bodies, once.
 */
package org.bitbucket.bribeTro.controller.level;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

import java.util.ArrayList;
import java.util.List;

import org.bitbucket.bribeTro.controller.ContactHandler;
import org.bitbucket.bribeTro.controller.PlayerInputHandler;
import org.bitbucket.bribeTro.main.Engine;
import org.bitbucket.bribeTro.main.GameProject;
import org.bitbucket.bribeTro.model.FlyingObject;
import org.bitbucket.bribeTro.model.character.Jedi;
import org.bitbucket.bribeTro.model.character.Knight;
import org.bitbucket.bribeTro.model.character.Player;
import org.bitbucket.bribeTro.model.enemy.Enemies;
import org.bitbucket.bribeTro.model.enemy.Enemy;
import org.bitbucket.bribeTro.model.map.BasicMap;
import org.bitbucket.bribeTro.model.map.IMap;
import org.bitbucket.bribeTro.model.map.MapZone;
import org.bitbucket.bribeTro.screens.MenuScreen;
import org.bitbucket.bribeTro.screens.SplashScreen;
import org.bitbucket.bribeTro.utilities.Pair;
import org.bitbucket.bribeTro.utilities.Resources;
import org.bitbucket.bribeTro.utilities.ResourcesManager;
import org.bitbucket.bribeTro.utilities.Timer;
import org.bitbucket.bribeTro.utilities.Values;

/**
 * Implementa un level handler base.
 */
public abstract class BasicLevelHandler implements ILevelHandler{

    /**
     * Physics world in which every tile, enemy, knife and weapon fixture is created and from which
     * fallen or hit bodies are destroyed.
     */
    protected World world;
    /**
     * Follows the player through setCamera; its x also places the damage text drawn by printLoss.
     */
    protected OrthographicCamera cam;

    //Ultima Posizione Nemico creato
    protected int lastEnemyPosition = Values.ENEMY_START_POSITION.getValue();

    //Ultimo Nemico creato
    protected int lastEnemyNumber = 0;

    //La mappa
    protected BasicMap map;

    //Il Player
    protected Player player;

    //I Nemici
    protected List<Enemy> enemies = new ArrayList<>();

    //I nemici che dovra creare
    protected List<Integer> toCreate = new ArrayList<>();

    //I font per disegnare nello schermo
    protected BitmapFont font;
    /**
     * Batch used only by printLoss, separate from the batch passed to the render methods.
     */
    protected SpriteBatch batch;
    
    /**
     * Stage on which createBackDialog shows the exit dialog.
     */
    protected Stage stage;
    
    //Stop per il render
    protected boolean stop = true;
    /**
     * Set by renderEnemies once every enemy is grounded and never cleared; together with stop
     * (true until renderMap clears it) it lets renderMap build the bound bodies exactly once.
     */
    protected boolean allOnGround = false;

    //Timer per monitorare il tempo
    protected Timer timer;

    //Posizione per il salvataggio
    protected Vector2 savePosition = new Vector2(Values.START_POSITION_X.getValue()/100.0F,
            Values.START_POSITION_Y.getValue()/100.0F);

    //Punteggio
    protected int score;

    //Tempo di invulnerabilita
    protected Vector2 damageTime = new Vector2(0, 0);

    //Flying object
    protected List<FlyingObject> flying = new ArrayList<>();

    /**
     * Costruttore del levelHandler.
     *
     * @param world World
     * @param cam OrthographicCamera
     * @param font BitmapFont
     * @param batch SpriteBatch
     * @param stage Stage
     */
    public BasicLevelHandler( World world, OrthographicCamera cam, BitmapFont font, SpriteBatch batch, Stage stage) {
        // Only the shared physics and drawing objects are stored; map, player and timer are still
        // null after construction.
        this.world = world;
        this.cam = cam;
        this.font = font;
        this.batch = batch;
        this.stage = stage;

    }

    /**
     * Each block i draws one zone from its own slice of MapZone values. With maxBlocksPerZone 4
     * and i = 2, random spans 0..3 and the index becomes 8..11. Every layer of that zone, named
     * "ZONE-layer", is appended to the map's layer list. All of them except the zone's last get
     * collision bodies at once, with the part after "-" as the category. renderMap later builds
     * the last layer of each triple (indexes 2, 5, 8, ...) as bound, so this lines up when each
     * zone has three layers.
     */
    @Override
    public void createMap(){
        for (int i = 0; i < map.getMaxBlocks(); i++) {
            int random = (int)(Math.random()*map.getMaxBlocksPerZone()) + i*map.getMaxBlocksPerZone();
            for (int j = 0; j < MapZone.values()[random].getLayers().length; j++) {
                TiledMapTileLayer layer = (TiledMapTileLayer) map.getTiledMap().getLayers().get(MapZone.values()[random].toString()+
                        "-"+MapZone.values()[random].getLayers()[j]);
                map.addLayer(layer);
                if (j < MapZone.values()[random].getLayers().length - 1) {
                    createLayer(layer, layer.getName().split("-")[1]);
                }
            }
        }
    }

    /**
     * Builds one static body per non-empty cell, all in the category chosen from layerBit. bdef
     * and fdef are reused across cells; a new chain shape is made and freed for each cell.
     */
    @Override
    public void createLayer(TiledMapTileLayer layer, String layerBit){
        BodyDef bdef = new BodyDef();
        FixtureDef fdef = new FixtureDef();

        short bit = 0;
        // Collision categories: ground, fall and bound by name, anything else is a signal.
        if(layerBit.equals(Resources.GROUND.toString()))
            bit = ContactHandler.BIT_GROUND;
        else if(layerBit.equals(Resources.FALL.toString()))
            bit = ContactHandler.BIT_FALL;
        else if(layerBit.equals(Resources.BOUND.toString()))
            bit = ContactHandler.BIT_BOUND;
        else 
        	bit = ContactHandler.BIT_SIGNAL;
        //Cicla tutte le cells presenti nel layer, creando una box dove necessario
        int tileSize = map.getPixelWidth()/map.getTiledMap().getProperties().get(BasicMap.W, Integer.class);
        for(int row = 0; row < layer.getHeight(); row++){
            for(int col = 0; col < layer.getWidth(); col++){
                TiledMapTileLayer.Cell cell = layer.getCell(col, row);

                // Check if there is a cell.
                if (cell == null) continue;
                if (cell.getTile() == null) continue;

                bdef.type = BodyDef.BodyType.StaticBody;
                // Body sits at the cell centre and is scaled from pixels by 1/100; column 3 with
                // 32 px tiles gives (3.5 * 32) / 100 = 1.12.
                bdef.position.set((col + 0.5f)*tileSize/100.0F,
                        (row + 0.5f)*tileSize/100.0F);

                // The three vertices run from bottom-left up to top-left and across to top-right,
                // so only the left and top edges of the cell collide. tileSize / 2 is integer
                // division, so 32 gives 16 and then 0.16.
                ChainShape cs = new ChainShape();
                Vector2[] v = new Vector2[3];
                v[0] = new Vector2(-tileSize / 2 / 100.0F, -tileSize / 2 / 100.0F);
                v[1] = new Vector2(-tileSize / 2 / 100.0F, tileSize / 2 / 100.0F);
                v[2] = new Vector2(tileSize / 2 / 100.0F, tileSize / 2 / 100.0F);
                cs.createChain(v);
                fdef.friction = 0;
                fdef.shape = cs;
                fdef.filter.categoryBits = bit;
                // Tiles collide with player, enemy, reward and special fixtures; weapon sensors
                // are not in the mask and pass through.
                fdef.filter.maskBits = ContactHandler.BIT_PLAYER | ContactHandler.BIT_ENEMY | ContactHandler.BIT_REWARD | ContactHandler.BIT_SPECIAL;
                fdef.isSensor = false;
                // The user data is the layer's category name, so contact handling can tell ground,
                // fall, bound and signal tiles apart.
                world.createBody(bdef).createFixture(fdef).setUserData(layerBit);
                // Box2D copies the shape into the fixture, so the native chain can be freed right
                // after createFixture.
                cs.dispose();
            }
        }
    }

    /**
     * Appends nEnemies type indexes to toCreate, each drawn from the block of types that belongs
     * to the difficulty. With 3 easy, 2 medium and 2 hard types: difficulty 1 draws from 0..2,
     * difficulty 2 from 3..4, difficulty 3 from 5..6. Any other difficulty value behaves like 1.
     */
    @Override
    public void createEnemies(int nEnemies, int difficulty){
        int scale = 0;
        int nMax = Values.N_EASY_ENEMIES.getValue()-1;
        int choose = 0;
        int i = lastEnemyNumber;
        if(difficulty == 2){
            scale = Values.N_EASY_ENEMIES.getValue();
            nMax+=Values.N_MEDIUM_ENEMIES.getValue();
        }
        if(difficulty == 3){
            scale = Values.N_EASY_ENEMIES.getValue()+Values.N_MEDIUM_ENEMIES.getValue();
            nMax+=Values.N_HARD_ENEMIES.getValue() + Values.N_MEDIUM_ENEMIES.getValue();
        }
        for(;i < nEnemies + lastEnemyNumber;i++){
            // choose is one of scale..nMax; Math.random() never reaches 1, so the clamp only
            // guards the upper bound.
            choose = (int)(Math.random() * (nMax - scale + 1)) + scale;
            if(choose > nMax) choose = nMax;
            toCreate.add(choose);
        }
        lastEnemyNumber = i;
    }

    /**
     * Places one enemy per queued type, moving left to right. From tempPosition it scans columns
     * top-down until a column holds a cell in the first layer of its 100-column block: layer 0 for
     * x 0..99, 3 for 100..199, 6 for 200..299, 9 beyond that. The scan stops at that column. If no
     * column qualifies, tempPosition ends at the last column scanned.
     */
    @Override
    public void spawnEnemies(){

        //Valore per il calcolo di dove verranno creati i nemici
        int step = (map.getTileNumber()-Values.ENEMY_START_POSITION.getValue())/toCreate.size();

        //Booleani di controllo per la creazione dei nemici
        boolean willFall = true;
        boolean canFall = false;

        //Posizione temporanea per la creazione dei nemici
        int tempPosition = Values.ENEMY_START_POSITION.getValue();
        for(int i = 0; i < toCreate.size(); i++){
            willFall = true;
            for(int x = tempPosition; x < map.getLayers().get(0).getWidth() && willFall; x++){
                canFall = false;
                for(int y = map.getLayers().get(0).getHeight()-1; y >= 0 && willFall; y--){

                    //Ground Layer -> Bridge Layer | Bridge Layer -> Bound Layer
                    if(x <= 99){
                        if(map.getLayers().get(0).getCell(x, y) != null){
                            canFall = true;
                            willFall = false;
                        } else {
                            if(map.getLayers().get(2).getCell(x, y) == null && !canFall) {
                                willFall = true;
                            }
                        }
                    } else if(x >= 100 && x <= 199){
                        if(map.getLayers().get(3).getCell(x, y) != null){
                            canFall = true;
                            willFall = false;
                        } else {
                            if(map.getLayers().get(5).getCell(x, y) == null && !canFall) {
                                willFall = true;
                            }
                        }
                    } else if(x >= 200 && x <= 299){
                        if(map.getLayers().get(6).getCell(x, y) != null){
                            canFall = true;
                            willFall = false;
                        } else {
                            if(map.getLayers().get(8).getCell(x, y) == null && !canFall) {
                                willFall = true;
                            }
                        }
                    } else {
                        if(map.getLayers().get(9).getCell(x, y) != null){
                            canFall = true;
                            willFall = false;
                        } else {
                            if(map.getLayers().get(11).getCell(x, y) == null && !canFall) {
                                willFall = true;
                            }
                        }
                    }
                }
                // Set before x++ runs, so when ground is found and both loops exit, tempPosition
                // holds that column.
                tempPosition = x;
            }

            //Creo il nemico
            BodyDef bdef = new BodyDef();
            FixtureDef fdef = new FixtureDef();
            PolygonShape shape = new PolygonShape();

            // Enemies start at the player's start height above their column and drop onto the
            // ground.
            bdef.position.set((tempPosition)*Values.TILE_SIZE.getValue()/100.0F, Values.START_POSITION_Y.getValue()/100.0F);
            bdef.type = BodyDef.BodyType.DynamicBody;

            // The id given to the enemy is i, its index in this loop.
            enemies.add(new Enemy(Enemies.values()[toCreate.get(i)], world.createBody(bdef),
                    i, Engine.getEngine().getCharacter().getResName(), false));

            // setAsBox takes half extents, so the body box is twice BOX_WIDTH by twice BOX_HEIGHT,
            // scaled by 1/100. Enemies leave fall and signal tiles out of their mask, and Box2D
            // needs both masks to match, so they never collide with those tiles.
            shape.setAsBox(Values.BOX_WIDTH.getValue()/100.0F, Values.BOX_HEIGHT.getValue()/100.0F);
            fdef.shape = shape;
            fdef.filter.categoryBits = ContactHandler.BIT_ENEMY;
            fdef.filter.maskBits = ContactHandler.BIT_PLAYER | ContactHandler.BIT_GROUND | ContactHandler.BIT_BOUND
                    | ContactHandler.BIT_WEAPON | ContactHandler.BIT_SPECIAL;
            // enemies.get(i) is the enemy just added only while the enemies list was empty when
            // spawning began.
            enemies.get(i).getBody().createFixture(fdef).setUserData(enemies.get(i));

            // Tiny foot sensors sit at the lower-left and lower-right corners. Their user data
            // pairs a side tag with the enemy, so contacts tell which foot of which enemy touched.
            // They keep the enemy category and mask set above.
            shape.setAsBox(0.02f, 0.02f, new Vector2(-Values.BOX_WIDTH.getValue()/100.0F, -Values.BOX_HEIGHT.getValue()/100.0F), 0);
            fdef.shape = shape;
            fdef.isSensor = true;
            enemies.get(i).getBody().createFixture(fdef).setUserData(new Pair<>(Resources.E_FOOT_L.toString(), enemies.get(i)));

            shape.setAsBox(0.02f, 0.02f, new Vector2(Values.BOX_WIDTH.getValue()/100.0F, -Values.BOX_HEIGHT.getValue()/100.0F), 0);
            fdef.shape = shape;
            fdef.isSensor = true;
            enemies.get(i).getBody().createFixture(fdef).setUserData(new Pair<>(Resources.E_FOOT_R.toString(), enemies.get(i)));
            shape.dispose();

            //Aggiorno la posizione temporanea
            tempPosition += (int)(Math.random()*step) + 1;
        }
    }

    /**
     * Spawns a knife body positionX to the player's right when direction is true, otherwise to the
     * left. Gravity is turned off and the velocity is set to plus or minus 3, so it travels
     * straight sideways. It stays in flying until renderPlayer sees it hit and destroys it.
     */
    public void createFlyingObject(boolean direction, float positionX){
        BodyDef bdef = new BodyDef();
        FixtureDef fdef = new FixtureDef();
        PolygonShape shape = new PolygonShape();
        FlyingObject flyingObj = null;

        bdef.position.set(player.getPosition().x + (direction ? positionX : -positionX), player.getPosition().y);
        bdef.type = BodyDef.BodyType.DynamicBody;
        // The knife's resource name joins the knife key with the direction key, so the sprite
        // matches the flight direction.
        flyingObj = new FlyingObject(world.createBody(bdef),
        				Resources.KNIFE + "-" + (direction ? Resources.RIGHT.toString() : 
                       Resources.LEFT.toString()), Resources.FLYING.toString());
        shape.setAsBox(0.05f, 0.05f);
        fdef.shape = shape;
        // A thrown object hits ground tiles and enemies.
        fdef.filter.categoryBits = ContactHandler.BIT_SPECIAL;
        fdef.filter.maskBits = ContactHandler.BIT_GROUND | ContactHandler.BIT_ENEMY;
        flyingObj.getBody().createFixture(fdef).setUserData(flyingObj);
        shape.dispose();

        flyingObj.getBody().setGravityScale(0f);

        flying.add(flyingObj);
        flyingObj.getBody().setLinearVelocity(direction ? 3 : -3, 0);
    }

    /**
     * Converts the player's x back to pixels and clamps it so the view never shows past either map
     * edge. With an 800 px view on a 3200 px map, x = 1.5 gives 150, clamped to 400; x = 31 gives
     * 3100, clamped to 2800. Height stays fixed at half the view.
     */
    @Override
    public void setCamera(){
        //Cinematica della camera di spostamento
        cam.position.x = Math.min(Math.max(player.getPosition().x * 100.0F, GameProject.getVWidth()/2)
                ,map.getPixelWidth()-GameProject.getVWidth()/2);
        cam.position.y = GameProject.getVHeight()/2;
        cam.update();
    }

    @Override
    public void renderMap(){
        // Bound bodies of every block's third layer (j = 2, 5, 8, ... for each block) are built
        // only after all enemies have settled. Until then, enemies falling from their spawn height
        // meet no bound cells.
        if(stop && allOnGround){
            for(int i = 0, j = 2; i < map.getMaxBlocks(); i++, j+=3){
                createLayer(map.getLayers().get(j), Resources.BOUND.toString());
            }
            stop = false;
        }

        map.getMapRenderer().setView(cam);
        for(TiledMapTileLayer layer : map.getLayers()){
            // Each layer is drawn in its own begin/end pair on the renderer's batch.
            map.getMapRenderer().getBatch().begin();
            map.getMapRenderer().renderTileLayer(layer);
            map.getMapRenderer().getBatch().end();
        }
    }

    @Override
    public void renderPlayer(SpriteBatch batch, float delta){

        // The player body carries one fixture besides the weapon. While attacking, a 0.32 by 0.2
        // sensor is added 0.14 ahead in the facing direction. The size check keeps it to one
        // weapon fixture across frames.
        if(player.getBody() != null  && player.isAttacking() && player.getBody().getFixtureList().size<2){
            FixtureDef fdef = new FixtureDef();
            PolygonShape shape = new PolygonShape();
            if(player.getDirection()){
                shape.setAsBox(0.16f, 0.1f, new Vector2(0.14f, 0), 0);

            }else{
                shape.setAsBox(0.16f, 0.1f, new Vector2(-0.14f, 0), 0);

            }
            fdef.shape = shape;
            // The weapon hits only the enemy bodies.
            fdef.filter.categoryBits = ContactHandler.BIT_WEAPON;
            fdef.filter.maskBits = ContactHandler.BIT_ENEMY;
            fdef.isSensor = true;
            player.getBody().createFixture(fdef).setUserData(Resources.WEAPON.toString());
            shape.dispose();
        }else if (player.getBody() != null && !player.isAttacking() && player.getBody().getFixtureList().size==2){
            // Once the attack ends, the last fixture in the list, the weapon added above, is
            // destroyed.
            player.getBody().destroyFixture(player.getBody().getFixtureList().get(player.getBody().getFixtureList().size-1));
        }

        // Hit objects are removed while indexing forward, so the element shifted into index i is
        // checked next.
        for(int i = 0; i < flying.size(); i++){
            if(flying.get(i).getHit()){
                // Each hit knife's body is destroyed in the world before it leaves the list.
                world.destroyBody(flying.get(i).getBody());
                flying.remove(flying.get(i));
                i--;
            }
        }
        for(FlyingObject knife : flying){
            knife.render(batch, delta);
        }
        player.render(batch, delta);

        // A fresh thread is built every frame while the player is not marked dead, but it is
        // started only in the hp branch below. It sets the death animation, waits 1000 ms for a
        // Knight or 2160 ms otherwise, then sets isDying.
        Thread drawOnce = null;
		if (!Engine.getEngine().isDead()) {
			drawOnce = new Thread() {

	            @Override
	            public void run() {
	                player.setAnimation(ResourcesManager.getResManag().getTextureRegion(player.getCharacters().getDeath(), Resources.TEXTURE.toString()), 1/6f);
	                try {
	                    if(player instanceof Knight) {
	                        sleep(1000L);
	                    }
	                    else {
	                        sleep(2160L);
	                    }
	                } catch (InterruptedException e) {
	                    e.printStackTrace();
	                }
	                player.setIsDying(true);
	                interrupt();
	            }
	        };
		}
        // Falling below the map loses one hp. For a 480 px tall map the limit is 1.075 - 4.8 =
        // -3.725. With no hp left the level ends on the splash screen. Otherwise hp and special
        // move, minus their bonuses, are stored in the engine. The score is halved by integer
        // division (7 becomes 7 - 3 = 4). The player body is rebuilt and the camera re-centred.
        if(player.getBody().getPosition().y < 1.075-map.getPixelHeight()/100.0F) {
            boolean hasHpLeft = player.loseHp(1);
            if(!hasHpLeft){
                timer.forceStop();
		    	  Engine.getEngine().setIsDead();
		    	  ((Game)Gdx.app.getApplicationListener()).setScreen(new SplashScreen());
            }else{
            	Engine.getEngine().setActualPlayerHp(player.getCurrentHp()-player.getHpBonus());
                Engine.getEngine().setActualSpecialMove(player.getCurrentSpecialMove()-player.getSpecialBonus());
                increaseScore(-score/2);
                world.destroyBody(player.getBody());
                createPlayer();
                setCamera();
            }
        }
        else if ((player.getCurrentHp() <= 0)){
            timer.forceStop();
            // Making the body static freezes the player in place while the death animation plays.
            player.getBody().setType(BodyDef.BodyType.StaticBody);
            if (!Engine.getEngine().isDead()) {
				// Marked dead before the thread runs, so the next frame starts no second one.
				Engine.getEngine().setIsDead();
				// drawOnce is non-null here because it is built under the same not-dead check in
				// this frame.
				drawOnce.start();
            }
            // isDying flips only after the thread's sleep ends, so the screen changes on the first
            // frame after that.
            if(player.isDying()){
            	((Game)Gdx.app.getApplicationListener()).setScreen(new SplashScreen());
            }
        }
    }

    /**
     * Draws each enemy and removes it, after calling die, once it drops below the same limit the
     * player uses.
     */
    @Override
    public void renderEnemies(SpriteBatch batch, float delta){
        boolean ground = true;
        for(int i = 0; i < enemies.size(); i++){
            // The and-chain means allOnGround is set only if every enemy is grounded or has
            // fallen below the map.
            ground &= enemies.get(i).isOnGround() || (enemies.get(i).getBody().getPosition().y < 3-map.getPixelHeight()/100.0F);
            // The limit counted as settled here (3 - height) lies 1.925 units above the removal
            // limit; for a 480 px map that is -1.8 against -3.725.
            if(ground && i == enemies.size()-1) allOnGround = true;
            enemies.get(i).render(batch, delta);
            if(enemies.get(i).getBody().getPosition().y < 1.075-map.getPixelHeight()/100.0F){
                enemies.get(i).die();
                enemies.remove(i);
            }
        }
        
    }

    /**
     * Returns indexes into enemies of those to slice this frame: the enemy the weapon touched
     * plus, while a Jedi uses force, every enemy that is not unstoppable within 0.5 units either
     * side of the player. An enemy that is both appears twice.
     */
    @Override
    public List<Integer> checkEnemyContact(ContactHandler ch){
        //Posizione del nemico nella lista
        int pos;

        List<Integer> enemiesSliced = new ArrayList<>();

        //Controllo per invulnerabilita: finisce quando il timer ha superato il secondo del danno
        if(player.isInvulnerable() && damageTime.x*60 + damageTime.y < timer.getTime()[0]*60 + timer.getTime()[1]){
            player.setIsInvulnerable(false);
            damageTime.x = 0;
            damageTime.y = 0;
        }
        //Nemico tocca player
        if(ch.isEnemyTouchingPlayer() && ch.getTouched() != null ) {
            //Subisco il danno
            if(!player.isInvulnerable()) {
                    // Damage applies only outside invulnerability; the hit time is stored so the
                    // check above can end it.
                    player.takeDamage(ch.getTouched().getType().isUnstoppable(),
                            ch.getTouched().getType().getDamage());
                player.setIsInvulnerable(true);
                damageTime.x = timer.getTime()[0];
                damageTime.y = timer.getTime()[1];
            }
            //Punti persi - printed
            if(player instanceof Knight && ((Knight)player).isShieldUp()){
                // Loss text is drawn on every frame of contact, even while invulnerable; a Knight
                // with the shield up shows -1.
                printLoss(0, true);
            } else {
                // The touched enemy may have just been slain and left the list, so its own damage
                // is shown.
                printLoss(ch.getTouched().getType().getDamage(), false);
            }

        }

        //Nemico colpito
        if(ch.getSliced() != null && !ch.getSliced().isDead()) {
            //Aggiungo i punti allo score
            if (ch.getSliced() instanceof Enemy)
                increaseScore(ch.getSliced().getType().getReward());
            // indexOf gives -1 if the sliced enemy is no longer in the list.
            pos = enemies.indexOf(ch.getSliced());
            enemiesSliced.add(pos);
        }

        //Nemici uccisi da forza di Jedi
        if(player instanceof Jedi){
            if(((Jedi)player).isUsingForce()){
                float playerPosX = player.getPosition().x;
                for(Enemy e : enemies){
                    if(e.getPosition().x > playerPosX - 0.5f && 
                        e.getPosition().x < playerPosX + 0.5f
                        && !e.getType().isUnstoppable())
                        enemiesSliced.add(enemies.indexOf(e));
                }
            }
        }
        return enemiesSliced;
    }

    /**
     * Uses this handler's own batch with begin/end, so it must not be called while that batch is
     * already drawing. The text sits at a fixed offset from the view's left edge: VWidth/2 -
     * VWidth/2.4, about 66.7 px for an 800 px view. Special losses sit lower at about 92.3 px.
     */
    protected void printLoss(int damage, boolean special){
        batch.begin();
        //Punti persi - printed
        if(!special){
            font.draw(batch, "-"+damage, cam.position.x - GameProject.getVWidth()/2.4f, GameProject.getVHeight()/1.1f);
        }else{
            font.draw(batch, "-"+1, cam.position.x - GameProject.getVWidth()/2.6f, GameProject.getVHeight()/1.25f);
        }
        batch.end();
    }

    /**
     * Builds a skin in code that registers default window, label and text button styles; those are
     * the styles Dialog, text() and button() look up. It then shows a confirmation dialog on the
     * stage. Yes stops the timer, resets the engine, switches to the title music and opens the
     * menu. No gives input back to plh's processor and resumes the timer.
     */
    public void createBackDialog(PlayerInputHandler plh){
        Skin blankSkin = new Skin();
        TextButton.TextButtonStyle bs = new TextButton.TextButtonStyle();
        Window.WindowStyle ws = new Window.WindowStyle();
        Label.LabelStyle ls = new Label.LabelStyle();
        bs.font = font;
        bs.fontColor = Color.BLACK;
        ls.font = font;
        ls.fontColor = Color.BLACK;
        ws.titleFont = font;
        blankSkin.add("default", ws);
        blankSkin.add("default", ls);
        blankSkin.add("default", bs);

        Dialog dialog = new Dialog("Exit", blankSkin) {
            {
                text("Vuoi davvero uscire?");
                text("I risultati non saranno salvati!");
                button("Yes", Resources.MENU.toString());
                button("No", Resources.BACK.toString());
            }

            @Override
            protected void result(Object obj) {
                if(obj.equals(Resources.MENU.toString())){
                    timer.forceStop();
                    Engine.getEngine().reset();
                    ResourcesManager.getResManag().changeMusic(Resources.TITLE.toString());
                    ResourcesManager.getResManag().loopMusic(Resources.TITLE.toString());
                    ((Game)Gdx.app.getApplicationListener()).setScreen(new MenuScreen());
                } else {
                    Gdx.input.setInputProcessor(plh.getInputProc());
                    timer.resumeTimer();
                }
            }
        };
        dialog.show(stage);

    }

    /**
     * Incrementa lo score di una certa quantita.
     * @param score da aggiungere.
     */
    protected void increaseScore(int score){
        // Negative amounts subtract, which is how a fall halves the score.
        this.score += score;
    }

     @Override
    public IMap getMap(){ return this.map;}

    @Override
    public Player getPlayer(){ return this.player;}

    /**
     * Returns the handler's own list, so changes made by callers affect the level.
     */
    @Override
    public List<Enemy> getEnemies(){ return this.enemies;}

    /**
     * Returns the live knife list that renderPlayer prunes and draws.
     */
    public List<FlyingObject> getFlying(){ return this.flying;}
    
    public Timer getTimer(){ return this.timer;}

    public Stage getStage(){ return this.stage;}

}
