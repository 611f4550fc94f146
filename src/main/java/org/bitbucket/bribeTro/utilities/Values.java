/*
 * Holds integer constants for enemy counts, frame sizes, start positions, and tile and box sizes,
 * each read through getValue. ResourcesManager splits textures into frames of these sizes, for
 * example 154 by 54 by default.
 */
package org.bitbucket.bribeTro.utilities;

/**
 * An utility enum
 * This stores values constants
 */
public enum Values {
	N_EASY_ENEMIES(1),
	N_MEDIUM_ENEMIES(1),
	N_HARD_ENEMIES(1),
	TEXTURE_WIDTH(154),
	TEXTURE_HEIGHT(54),
	BOSS_TEXTURE_WIDTH(308),	
	BOSS_TEXTURE_HEIGHT(150),
	FLYING_TEXTURE_WIDTH(32),
	FLYING_TEXTURE_HEIGHT(32),
	BOSS_ATTACK_WIDTH(40),	
	BOSS_ATTACK_HEIGHT(40),
	START_POSITION_X(60),
	START_POSITION_Y(500),
	START_BOSS_POSITION_Y(180),
	TILE_SIZE(32),
	BOX_WIDTH(12),
	BOX_HEIGHT(20),
	ENEMY_START_POSITION(10);
	
	private int value;
	 
	private Values(final int value) {
	    this.value = value;
	}
	
	public int getValue() {
	    return this.value;
	}
}
