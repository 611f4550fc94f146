package org.bitbucket.bribeTro.controller.level;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;

import java.util.List;

import org.bitbucket.bribeTro.controller.ContactHandler;
import org.bitbucket.bribeTro.model.character.IPlayer;
import org.bitbucket.bribeTro.model.enemy.Enemy;
import org.bitbucket.bribeTro.model.map.IMap;

/**
 * L'interfaccia che contiene le funzionalità generali di un qualsiasi LevelHandler.
 *
 */
public interface ILevelHandler {

	/**
	 * Crea il player.
	 */
	public void createPlayer();
	
	/**
	 * Crea la mappa.
	 */
	public void createMap();
	
	/**
	 * Crea gli oggetti del layer indicato.
	 * 
	 * @param layer
	 * @param layerName
	 */
	public void createLayer(TiledMapTileLayer layer, String layerName);
	
	/**
	 * Crea i nemici e li mette nella lista dei nemici potenziale.
	 * 
	 * @param nEnemies
	 * @param difficulty
	 */
	public void createEnemies(int nEnemies, int difficulty);
	
	/**
	 * Spawna i nemici all'interno del mondo.
	 */
	public void spawnEnemies();
	
	/**
	 * Setta la camera per stare sempre in centro rispetto al player
	 */
	public void setCamera();
	
	/**
	 * disegna la mappa.
	 */
	public void renderMap();
	
	/**
	 * Disegna il player.
	 * 
	 * @param batch
	 * @param delta
	 */
	public void renderPlayer(SpriteBatch batch, float delta);
	
	/**
	 * Disegna i nemici.
	 * 
	 * @param b
	 * @param delta
	 */
	public void renderEnemies(SpriteBatch b, float delta);
	
	/**
	 * Controlla che il player non abbia toccato nessun nemico e gestisce i suoi comportamenti.<br>
	 * In caso di contatto la funzione restituisce gli indici dei nemici che il player ha colpito con gli special move.
	 * 
	 * @param ch
	 * @return enemiesSliced
	 */
	public List<Integer> checkEnemyContact(ContactHandler ch);

	/**
	 * restituisce la mappa attuale.
	 * 
	 * @return map
	 */
	public IMap getMap();

	/**
	 * restituisce il player attuale.
	 * 
	 * @return player
	 */
	public IPlayer getPlayer();

	/**
	 * restituisce la lista di nemici potenziali.
	 * 
	 * @return enemies
	 */
	public List<Enemy> getEnemies();
}
