/*
 * Standard BasicMap with room for 4 blocks overall and at most 2 in any one zone; loading, sizing
 * and layers come from BasicMap.
 */
package org.bitbucket.bribeTro.model.map;

import com.badlogic.gdx.graphics.OrthographicCamera;

public class Map extends BasicMap {
	
	private static final int MAX_BLOCKS = 4;
	private static final int MAX_BLOCKS_PER_ZONE = 2;
	
	public Map(String mapPath, OrthographicCamera cam) {
		super(mapPath, cam);
	}

	@Override
	public int getMaxBlocks() {
		return MAX_BLOCKS;
	}

	@Override
	public int getMaxBlocksPerZone() {
		return MAX_BLOCKS_PER_ZONE;
	}

}
