package org.bitbucket.bribeTro.model.character;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * <code>Jedi</code> is a power user using {@code ForceBlast} to trigger his special move.
 * Inherits from the abstract class {@link Player}
 *
 */
public class Jedi extends Player {
	
	/**
	 * The &ldquo;jedi health points&rdquo; bonus value.
	 */
	private static final int HP_BONUS = 0;
	
	/**
	 * The &ldquo;jedi&rdquo; jump bonus value.
	 */
	private static final int JUMP_BONUS = 50;
	
	/**
	 * The &ldquo;jedi&rdquo; speed bonus value.
	 */
	private static final float SPEED_BONUS = 0.5f;
	
	/**
	 * The &ldquo;jedi special move&rdquo; bonus value.
	 */
	private static final int SPECIAL_BONUS = 0;
	
	/**
	 * Indicates whether the jedi is using his {@code ForceBlast} special ability or not.
	 */
	private boolean isUsingForce;
	
	/**
	 * Instantiates a new jedi.
	 * 
	 * @param character
	 * 			The character's type
	 * @param b2dBody
	 * 			the dynamic body linked to this character
	 */
	public Jedi(Characters character, Body b2dBody) {
		// Jedi keeps base HP and special count and gets 50 extra jump, so 230 + 50 = 280.
		super(character, b2dBody, HP_BONUS, JUMP_BONUS, SPECIAL_BONUS);
		isUsingForce = false;
	}
	
	/**
	 * No shield for this character as he use {@code ForceBlast} as special move.
	 */
	@Override
	public synchronized void takeDamage(boolean isEnemyUnstoppable, int damageTake) {
		// Every hit goes straight to HP, whether or not the enemy is unstoppable.
		loseHp(damageTake);
	}
	
	/**
	 *  Set whether the jedi is using force to attack or not
	 *  @param val
	 *  	Whether the jedi is using force to attack or not
	 */
	public void setIsUsingForce(boolean val) {
		isUsingForce = val;
	}
	
	/**
	 * Return whether the jedi is using force to attack or not
	 * @return
	 * 		Whether the jedi is using force to attack or not
	 */
	public boolean isUsingForce() {
		return isUsingForce;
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

	/**
	 * Triggers the special move. The jedi is putting on stand-by his {@code ForceBlast}.
	 */
	@Override
	public boolean specialMove() {
		this.setIsDoingSpecialMove(true);
		
		// The flag is set before the check, so it is true even when no uses remain and false is
		// returned.
		if (currentSpecialMoves > 0) {
			currentSpecialMoves--;
			return true;
		}
		
		return false;
	}

}
