package org.bitbucket.bribeTro.model.character;

/**
 * <code>IPlayer</code> manages interaction with any player like starter stats.
 *
 */
public interface IPlayer {
	
	/**
	 * Called to decrease players HP.
	 * @param hp
	 * 		HP to lose.
	 * @return
	 * 		True is players have HP left else false
	 */
	public boolean loseHp(int hp);
	
	/**
	 * Increase the players HP.
	 * @param hp
	 * 		HP to gain.
	 */
	public void gainHp(int hp);
	
	/**
	 * Get the current HP of the player
	 * @return
	 * 		The current HP of the player
	 */
	public int getCurrentHp();
	
	/**
	 * Set the current speed for the player
	 * @param speed
	 * 		The speed of the player
	 */
	public void setSpeed(float speed);
	
	/**
	 * Set the current direction for the player
	 * @param dir
	 * 		The direction of the player: true is right and false is left
	 */
	public void setDirection(boolean dir);
	
	/**
	 * Returns the direction of the player character
	 * @return
	 * 		The direction of the player: true is right and false is left
	 */
	public boolean getDirection();
	
	/**
	 * Returns the jump.
	 * @return
	 * 		The jump.
	 */
	public float getJump();
	
	/**
	 * Set whether the player is jumping or not.
	 * @param isJumping
	 * 			True if the player is jumping else false
	 */
	public void setIsJumping(boolean isJumping);
	
	/**
	 * Returns whether the player is jumping or not.
	 * @return
	 * 		True if the player is jumping else false
	 */
	public boolean isJumping();
	
	/**
	 * Take damage by entering in contact with an enemy or an enemy attack
	 * which is not able to bypass shields for some shielded character
	 * @param enemyUnstoppable
	 * 		True if the enemy is not blocked by shield
	 * @param damage
	 * 		Damages to take
	 */
	public void takeDamage(boolean enemyUnstoppable, int damage);
	
	/**
	 * Set whether the player is attacking or not
	 * @param isAttacking
	 * 		True if the player is attacking else false
	 */
	public void setIsAttacking(boolean isAttacking);
	
	/**
	 * Returns whether the player is attacking or not
	 * @return
	 * 		True if the player is attacking else false
	 */
	public boolean isAttacking();
	
	/**
	 * Set whether the player is invulnerable or not
	 * @param isInvulnerable
	 * 		True if the player is invulnerable else false
	 */
	public void setIsInvulnerable(boolean isInvulnerable);
	
	/**
	 * Returns whether the player is invulnerable or not
	 * @return
	 * 		True if the player is invulnerable else false
	 */
	public boolean isInvulnerable();
	
	/**
	 * Called to execute the special move of a player
	 * @return
	 * 		True if the player still have special move available
	 */
	public boolean specialMove();
	
	/**
	 * Return the secondary value for the special move
	 * @return
	 * 		An int corresponding to the secondary value of the special move
	 */
	public int getCurrentSpecialMove();

}
