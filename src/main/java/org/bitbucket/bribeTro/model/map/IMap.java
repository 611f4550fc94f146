/*
 * Map contract: the loaded Tiled map and its renderer, its pixel size, a list of tile layers that
 * callers add to, the tile count across, and per-map block limits.
 */
package org.bitbucket.bribeTro.model.map;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;

import java.util.List;

public interface IMap {
	TiledMap getTiledMap();
	
	OrthogonalTiledMapRenderer getMapRenderer();
	
	int getPixelHeight();
	
	int getPixelWidth();
	
	List<TiledMapTileLayer> getLayers();
	
	void addLayer(TiledMapTileLayer layer);
	
	int getTileNumber();
	
	int getMaxBlocks();
	
	int getMaxBlocksPerZone();
}
