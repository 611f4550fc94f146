package org.bitbucket.bribeTro.model.character;

import com.badlogic.gdx.physics.box2d.Body;

import org.bitbucket.bribeTro.main.Engine;
import org.bitbucket.bribeTro.model.B2DSprite;
import org.bitbucket.bribeTro.utilities.Resources;
import org.bitbucket.bribeTro.utilities.ResourcesManager;

/**
 * <code>Player</code> is the abstract base model of all player character.
 * Every player is a {@link Knight}, a {@link Pirate} or a {@link Jedi}.
 *
 */
public abstract class Player extends B2DSprite implements IPlayer {
	
	/**
	 * The character's type.
	 */
	private Characters character;
	
	/**
	 * The maximum number of HP the player can have.
	 */
	protected int maxHp;
	
	/**
	 * The current number of HP the player has.
	 */
	protected int currentHp;
	
	// Status //
		
	/**
	 * Indicates whether the player is looking left or right. True is right and false is left.
	 */
	protected boolean direction = true;
	
	/**
	 * Indicates whether the player can move or not.
	 */
	protected boolean canMove = true;
	
	/**
	 * The jump height of the player as float value.
	 */
	private float jump;
	
	/**
	 * Indicates whether the player is jumping or not.
	 */
	protected boolean jumping = false;
	
	/**
	 * Indicates whether the player can jump or not.
	 */
	protected boolean canJump = true;
	
	/**
	 *  Indicates whether the player is attacking or not.
	 */
	protected boolean attacking;
	
	/**
	 * Indicates whether the player can attack or not.
	 */
	protected boolean canAttack = true;
	
	/**
	 * Indicates whether the player is currently invulnerable or not.
	 */
	protected boolean isInvulnerable = false;
	
	/**
	 * Indicates whether the player is currently doing its special move or not.
	 */
	protected boolean isDoingSpecialMove = false;
	
	/**
	 * The maximum number of special move available for the player.
	 */
	protected int maxSpecialMoves;
	
	/**
	 * The number of special move available for the player at the current moment.
	 */
	protected int currentSpecialMoves;
	
	/**
	 * Say if the player is dying or not.
	 */
	protected boolean isDying = false;
	
	/**
	 * Instantiates a new custom player from a {@link Characters} type.
	 * 
	 * @param character
	 * 			The character's type.
	 * @param b2dBody
	 * 			The dynamic body linked to this character.
	 * @param hp
	 *      	The character's or bonus HP.
	 * @param jump
	 *      	The character's or bonus jump.
	 * @param special
	 *     	  	The character's or bonus special.
	 */
	public Player(Characters character, Body b2dBody, int hp, int jump, int special) {
		super(b2dBody);
		// The idle right-facing region is loaded first, so a new player starts looking right, in
		// line with direction = true.
		setAnimation(ResourcesManager.getResManag().getTextureRegion(character.getIdle(true), Resources.TEXTURE.toString()), 1/12f);
		this.character = character;
		// Max HP and special count come from the engine's current values plus the subclass bonus;
		// for example, 20 + 10 = 30 HP for a knight.
		maxHp = Engine.getEngine().getActualPlayerHp() + hp;
		// Players always start at full HP and a full special stock.
		currentHp = maxHp;
		maxSpecialMoves = Engine.getEngine().getActualSpecialMoves() + special;
		currentSpecialMoves = maxSpecialMoves;
		// Jump is the default 230 plus the bonus, for example 230 + 20 = 250 for a pirate.
		setJump(Characters.DEFAULT_JUMP + jump);
	}
	
	/**
	 * Reduce the player HP by entering in contact with an enemy or because of an enemy attack.
	 * @param amount
	 * 		The amount of damage to take
	 * @return
	 * 		True if the player still has HP left else false
	 */
	public boolean loseHp(int amount) {
		// HP can go below zero; it is not clamped, and a caller must treat a false result as
		// death.
		currentHp -= amount;
		// Exactly zero counts as no HP left.
		if (currentHp <= 0) {
			return false;
		}
		return true;
	}
	
	/**
	 * Increase the player HP.
	 * @param amount
	 * 		The amount of HP to add
	 */
	public void gainHp(int amount) {
		// Healing is capped at maxHp, so for 18 of 20 HP, gaining 5 gives 20, not 23.
		if (currentHp + amount < maxHp) {
			currentHp += amount;
		} else {
			currentHp = maxHp;
		}
	}
	
	/**
	 * Set the player current speed.
	 * @param playerSpeed
	 * 		The is the player speed
	 */
	public void setSpeed(float playerSpeed) {
		// Writes the speed field inherited from B2DSprite.
		speed = playerSpeed;
	}
	
	/**
	 * Set the player jump height.
	 * @param amount
	 * 		The is the player jump height
	 */
	public void setJump(float amount) {
		jump = amount;
	}
	
	/**
	 * Set the player current direction.
	 * @param playerDirection
	 * 		The is the player direction:<br/> true is right and false is left
	 */
	public void setDirection(boolean playerDirection) {
		direction = playerDirection;
	}
	
	/**
	 * Set whether the player is jumping or not.
	 * @param doJump
	 * 			True if the player is really jumping else false
	 */
	public void setIsJumping(boolean doJump) {
		jumping = doJump;
	}
	
	/**
	 * Set whether the player is attacking or not.
	 * @param doAttack
	 * 			True if the player is really attacking else false
	 */
	public void setIsAttacking(boolean doAttack) {
		attacking = doAttack;
	}
	
	/**
	 * Set whether the player is invulnerable or not.
	 * @param invulnerable
	 * 			True if the player is invulnerable else false
	 */
	public void setIsInvulnerable(boolean invulnerable) {
		isInvulnerable = invulnerable;
	}
	
	/**
	 * Set whether the player is doing its special move or not
	 * @param isDoingSpecialMove
	 * 		Whether the player is doing its special move
	 */
	public void setIsDoingSpecialMove(boolean isDoingSpecialMove) {
		this.isDoingSpecialMove = isDoingSpecialMove;
	}
	
	/**
	 * Set whether the player is dying or not
	 * @param isDying
	 * 		Whether the player is dying
	 */
	public void setIsDying(boolean isDying) {
		this.isDying = isDying;
	}
	
	/**
	 * Set whether the player can attack or not
	 * @param canAttack
	 * 		Whether the player can attack
	 */
	public void setCanAttack(boolean canAttack) {
		this.canAttack = canAttack;
	}
	
	/**
	 * Set whether the player can jump or not
	 * @param canJump
	 * 		Whether the player can jump
	 */
	public void setCanJump(boolean canJump) {
		this.canJump = canJump;
	}
	
	/**
	 * Set whether the player can move or not
	 * @param canMove
	 * 		Whether the player can move
	 */
	public void setCanMove(boolean canMove) {
		this.canMove = canMove;
	}
	
	/**
	 * Returns the character's type.
	 * @return
	 * 		The character's type.
	 */
	public Characters getCharacters() {
		return character;
	}
	
	/**
	 * Returns the player's current HP.
	 * @return
	 * 		The player's current HP.
	 */
	public int getCurrentHp() {
		return currentHp;
	}
	
	/**
	 * Returns the player's jump height.
	 * @return
	 * 		The player's jump height.
	 */
	public float getJump() {
		return jump;
	}
	
	/**
	 * Returns the player's current direction.
	 * @return
	 * 		The player's current direction.
	 */
	public boolean getDirection() {
		return direction;
	}
	
	/**
	 * Returns the number of special moves currently available.
	 * @return
	 * 		The number of special moves currently available
	 */
	public int getCurrentSpecialMove() {
		return currentSpecialMoves;
	}
	
	/**
	 * Returns whether the player is currently attacking or not.
	 * @return
	 * 		True if the player is currently attacking else false
	 */
	public boolean isAttacking() {
		return attacking;
	}
	
	/**
	 * Returns whether the player is currently jumping or not.
	 * @return
	 * 		True if the player is currently jumping else false
	 */
	public boolean isJumping() {
		return jumping;
	}
	
	/**
	 * Returns whether the player is currently invulnerable or not.
	 * @return
	 * 		True if the player is invulnerable else false
	 */
	public boolean isInvulnerable() {
		return isInvulnerable;
	}
	
	public boolean isDoingSpecialMove() {
		return isDoingSpecialMove;
	}
	
	public boolean isDying() {
		return isDying;
	}
	
	public boolean canAttack() {
		return canAttack;
	}
	
	public boolean canJump() {
		return canJump;
	}
	
	public boolean canMove() {
		return canMove;
	}
	
	/**
	 * Each subclass decides whether the unstoppable flag matters; only a shielded character uses
	 * it.
	 */
	public abstract void takeDamage(boolean isEnemyUnstoppable, int amount);
	
	public abstract int getHpBonus();
	
	public abstract int getSpecialBonus();
	
	/**
	 * Speed bonus is only exposed through this getter; the constructor does not add it.
	 */
	public abstract float getSpeedBonus();
	
	/**
	 * The return value differs by subclass: for a knight it means the shield is now up, for the
	 * others that a use was spent.
	 */
	public abstract boolean specialMove();

}
