/*
 * BasicMap with both block limits set to 1, so only one block fits overall and one per zone.
 */
package org.bitbucket.bribeTro.model.map;

import com.badlogic.gdx.graphics.OrthographicCamera;

public class TutorialMap extends BasicMap {
	
	private static final int MAX_BLOCKS = 1;
	private static final int MAX_BLOCKS_PER_ZONE = 1;
	
	public TutorialMap(String mapPath, OrthographicCamera cam) {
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
