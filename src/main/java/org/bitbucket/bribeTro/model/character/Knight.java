package org.bitbucket.bribeTro.model.character;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * <code>Knight</code> is a character using a shield when blocking.
 * Inherits from the abstract class {@link Player}
 *
 */
public class Knight extends Player {
	
	/**
	 * The &ldquo;knight health points&rdquo; bonus value.
	 */
	private static final int HP_BONUS = 10;
	
	/**
	 * The &ldquo;knight&rdquo; jump bonus value.
	 */
	private static final int JUMP_BONUS = 0;
	
	/**
	 * The &ldquo;knight&rdquo; speed bonus value.
	 */
	private static final float SPEED_BONUS = 0f;
	
	/**
	 * The &ldquo;knight special move&rdquo; bonus value.
	 */
	private static final int SPECIAL_BONUS = 5;
	
	/**
	 * Say whether shield is up or not.
	 */
	private boolean shieldUp;
	
	/**
	 * Instantiates a new knight.
	 * 
	 * @param character
	 * 			The character's type
	 * @param b2dBody
	 * 			the dynamic body linked to this character
	 */
	public Knight(Characters character, Body b2dBody) {
		// Knight gets 10 extra HP and 5 extra shields on top of the engine defaults.
		super(character, b2dBody, HP_BONUS, JUMP_BONUS, SPECIAL_BONUS);
		shieldUp = false;
	}
	
	/**
	 * If shield is up and if damages are due to a weak enemy then a shield is lost instead of HP,
	 * as long as the knight has shields left.
	 */
	@Override
	public synchronized void takeDamage(boolean isEnemyUnstoppable, int damageTaken) {
		// Only a raised shield against a stoppable enemy can absorb a hit; a shield is then spent
		// instead of HP.
		if (shieldUp && !isEnemyUnstoppable) {
			// With no shields left the hit falls through to HP as usual.
			if (!loseShield()) {
				loseHp(damageTaken);
			}
		} else {
			loseHp(damageTaken);
		}
	}
	
	/**
	 * Lose shield if the knight has shield else do nothing.
	 * @return
	 * 		True if a shield was lost else false
	 */
	public boolean loseShield() {
		// Shields share the special move counter, so blocking uses up the same pool
		// getCurrentSpecialMoves reports.
		if (currentSpecialMoves == 0) {
			return false;
		}
		
		currentSpecialMoves--;
		return true;
	}
	
	/**
	 * Gain back a life point if knight has not its maximum number of HP.
	 */
	public void gainShield() {
		// Raises HP by one, up to maxHp, and does not touch the shield count.
		if (currentHp < maxHp) {
			currentHp++;
		}
	}
	
	/**
	 * Set whether the shield is up or not.<br/>
	 * If the shield is up then the knight is not able to jump, move and attack.
	 * @param doBlock
	 * 		Whether the player is blocking or not
	 */
	public void block(boolean doBlock) {
		shieldUp = doBlock;
		// Raising the shield locks jump, attack and movement; lowering it unlocks all three, even
		// if something else had locked them.
		if (doBlock) {
			setCanJump(false);
			setCanAttack(false);
			setCanMove(false);
		} else {
			setCanJump(true);
			setCanAttack(true);
			setCanMove(true);
		}
	}
	
	/**
	 * Returns whether the player is currently blocking or not.
	 * @return
	 * 		True if the player is currently blocking else false
	 */
	public boolean isShieldUp() {
		return shieldUp;
	}
	
	/**
	 * Returns the number of current shield of the player
	 * @return
	 * 		The number of current shield of the player
	 */
	public int getCurrentShields() {
		return currentSpecialMoves;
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
	 * Triggers the special move. Whether raises or drops down its shield.
	 * The knight is not able to attack, jump or move while blocking.
	 */
	@Override
	public boolean specialMove() {
		this.setIsDoingSpecialMove(true);
		// Each call toggles the shield and returns the new state, so true means the shield is now
		// up.
		if (!shieldUp) {
			block(true);
		} else {
			block(false);
		}
		
		return shieldUp;
	}

}
