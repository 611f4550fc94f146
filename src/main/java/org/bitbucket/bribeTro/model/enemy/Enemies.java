/*
 * Catalogue of enemy kinds, each pairing a difficulty name with whether it is unstoppable, its
 * score reward and its damage. It also builds the texture file paths and texture keys that sprites
 * load for a given character and facing, all from the difficulty name, the character name and
 * fragments taken from Resources.
 */
package org.bitbucket.bribeTro.model.enemy;

import org.bitbucket.bribeTro.utilities.Resources;
import org.bitbucket.bribeTro.utilities.Values;

public enum Enemies {
	EASY(Resources.EASY.toString(), false, 100, 1),
	MEDIUM(Resources.MEDIUM.toString(), false, 200, 2),
	HARD(Resources.HARD.toString(), true, 300, 2),
	BOSS(Resources.BOSS.toString(), true, 1000, 3);
	
	//PATHS
	public static final String PATH = "img/enemies/";
	
	//PIECES OF ENEMIES
	private String difficulty;
	private boolean unstoppable;
	private int reward;
	private int damage;
	
	/**
	 * @param difficulty: difficulty of the enemy
	 * @param unstoppable: say if can be deleted by particular character
	 * @param reward: the score that we receive when die
	 * @param damage: the damage that can DO or RECEIVE
	 */
	Enemies(String difficulty, boolean unstoppable, int reward, int damage) {
		this.difficulty = difficulty;
		this.unstoppable = unstoppable;
		this.reward = reward;
		this.damage = damage;
	}
	
	public String getDifficulty() {
		return this.difficulty;
	}
	
	/**
	 * Chooses by difficulty string, not by constant: only a type whose difficulty equals the BOSS
	 * resource text gets the boss texture size, and getHeight follows the same rule.
	 */
	public int getWidth() {
		if (this.difficulty.equals(Resources.BOSS.toString())) {
			return Values.BOSS_TEXTURE_WIDTH.getValue();
		} else {
			return Values.TEXTURE_WIDTH.getValue();
		}
			
	}
	
	public int getHeight() {
		if (this.difficulty.equals(Resources.BOSS.toString())) {
			return Values.BOSS_TEXTURE_HEIGHT.getValue();
		} else {
			return Values.TEXTURE_HEIGHT.getValue();
		}
	}
	
	public boolean isUnstoppable() {
		return this.unstoppable;
	}
	
	public int getReward() {
		return this.reward;
	}
	
	public int getDamage() {
		return this.damage;
	}
	
	/**
	 * With difficulty D and character c, true gives PATH + D + "/c/" + D + "-" + IDLE + "-" +
	 * RIGHT + PNG, and false swaps in LEFT; nothing is inserted between the direction and PNG.
	 */
	public String getIdlePath(boolean b, String character) {
		return new StringBuilder(PATH).append(this.difficulty)
									  .append("/").append(character).append("/")
									  .append(this.difficulty).append("-")
									  .append(Resources.IDLE).append("-")
									  .append(b ? Resources.RIGHT : Resources.LEFT)
									  .append(Resources.PNG)
									  .toString();
	}
	
	/**
	 * Uses the same pieces as getIdlePath but drops the folder prefix and PNG, giving
	 * c-D-IDLE-RIGHT; Enemy uses this as its texture key. A null character becomes the text null.
	 */
	public String getIdle(boolean b, String character) {
		return new StringBuilder(String.valueOf(character)).append("-")
										   .append(this.difficulty).append("-")
										   .append(Resources.IDLE).append("-")
										   .append(b ? Resources.RIGHT : Resources.LEFT)
										   .toString();
	}
	
	/**
	 * Differs from getIdlePath only by the missing IDLE segment: PATH + D + "/c/" + D + "-" +
	 * direction + PNG.
	 */
	public String getWalkAnimPath(boolean b, String character) {
		return new StringBuilder(PATH).append(this.difficulty)
				  					  .append("/").append(character).append("/")
				  					  .append(this.difficulty).append("-")
				  					  .append(b ? Resources.RIGHT : Resources.LEFT)
				  					  .append(Resources.PNG)
				  					  .toString();
	}
	
	public String getWalkAnim(boolean b, String character) {
		return new StringBuilder(String.valueOf(character)).append("-")
										   .append(this.difficulty).append("-")
										   .append(b ? Resources.RIGHT : Resources.LEFT)
										   .toString();
	}
	
	/**
	 * Attack images have one file per character, with no left or right variant.
	 */
	public String getAttackPath(String character) {
		return new StringBuilder(PATH).append(this.difficulty)
									  .append("/").append(character).append("/")
									  .append(this.difficulty).append("-")
									  .append(Resources.ATK)
									  .append(Resources.PNG)
									  .toString();
	}
	
	public String getAttack(String character) {
		return new StringBuilder(String.valueOf(character)).append("-")
										   .append(this.difficulty).append("-")
										   .append(Resources.ATK)
										   .toString();
	}
}
