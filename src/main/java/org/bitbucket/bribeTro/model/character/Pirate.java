package org.bitbucket.bribeTro.model.character;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * Player character whose special move draws on a limited stock, starting 10 above the engine
 * default.
 */
public class Pirate extends Player {
	
	/**
	 * Indicates whether the pirate throws weapons or not.
	 */
	private boolean throwing;
	
	private static final int HP_BONUS = 5;
	private static final int JUMP_BONUS = 20;
	private static final float SPEED_BONUS = 0f;
	private static final int SPECIAL_BONUS = 10;
	
	public Pirate(Characters character, Body b2dBody) {
		super(character, b2dBody, HP_BONUS, JUMP_BONUS, SPECIAL_BONUS);
		throwing = false;
	}
	
	@Override
	public synchronized void takeDamage(boolean isEnemyUnstoppable, int amount) {
		// No shield, so every hit costs HP whatever the enemy type.
		loseHp(amount);
	}
	
	/**
	 * Set whether the pirate is throwing or not
	 * @param doThrow
	 * 		True if the pirate is throwing weapons else false
	 */
	public void setIsThrowing(boolean doThrow) {
		throwing = doThrow;
	}
	
	/**
	 * Returns whether the pirate is throwing or not.
	 * @return
	 * 		True if the pirate is throwing weapons at enemy else false
	 */
	public boolean isThrowing() {
		return throwing;
	}

	@Override
	public int getHpBonus() {
		return HP_BONUS;
	}
	
	@Override
	public int getSpecialBonus() {
		return SPECIAL_BONUS;
	}
	
	@Override
	public float getSpeedBonus() {
		return SPEED_BONUS;
	}

	@Override
	public boolean specialMove() {
		// The flag is set even when the stock is empty and false is returned.
		this.setIsDoingSpecialMove(true);
		if (currentSpecialMoves > 0) {
			currentSpecialMoves--;
			return true;
		}
		return false;
	}

}
