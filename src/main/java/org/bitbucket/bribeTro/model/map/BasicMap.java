package org.bitbucket.bribeTro.model.map;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * A base class that loads a Tiled map and precomputes its pixel size. Subclasses only supply the
 * block limits.
 */
public abstract class BasicMap implements IMap {
	
	//GENERAL FIELDS FOR MAP
	public static final String W = "width";
	public static final String H = "height";
	public static final String TW = "tilewidth";
	public static final String TH = "tileheight";
	private TiledMap map;
	private OrthogonalTiledMapRenderer tmr;
	/**
	 * This starts empty. The loaded map does not fill it; layers appear only through addLayer.
	 */
	private List<TiledMapTileLayer> layers = new ArrayList<>();
	private int mapPixelHeight;
	private int mapPixelWidth;
	
	/**
	 * Basic abstract class that represented in a general way
	 * a map used in this game
	 * 
	 * @param mapPath: relative path of map resource
	 * @param cam: camera used in game
	 */
	public BasicMap(String mapPath, OrthographicCamera cam) {
		// The camera argument is not used during construction.
		map = new TmxMapLoader().load(mapPath);
		
		// The pixel size is the tile count times the tile size, e.g. 100 tiles × 32 px = 3200 px.
		// Missing map properties cause a NullPointerException on unboxing.
		mapPixelWidth = map.getProperties().get(W, Integer.class) * 
				map.getProperties().get(TW, Integer.class);
		
		mapPixelHeight = map.getProperties().get(H, Integer.class) *  
				map.getProperties().get(TH, Integer.class);
		
		// The renderer is created once per map and shares the same TiledMap.
		tmr = new OrthogonalTiledMapRenderer(map);
	}
	
	@Override
	public TiledMap getTiledMap() {
		return this.map;
	}

	@Override
	public OrthogonalTiledMapRenderer getMapRenderer() {
		return this.tmr;
	}

	@Override
	public int getPixelHeight() {
		return this.mapPixelHeight;
	}

	@Override
	public int getPixelWidth() {
		return this.mapPixelWidth;
	}

	@Override
	public List<TiledMapTileLayer> getLayers() {
		return this.layers;
	}

	@Override
	public void addLayer(TiledMapTileLayer layer) {
		this.layers.add(layer);
	}

	/**
	 * Here we calculate how many tiles we have in X
	 * because its possible to know how many blocks 
	 * we have in our game
	 */
	@Override
	public int getTileNumber() {
		// This divides the pixel width by the tile width, which gives back the map's width in
		// tiles (3200 / 32 = 100).
		return this.mapPixelWidth / map.getProperties().get(TW, Integer.class);
	}

}
