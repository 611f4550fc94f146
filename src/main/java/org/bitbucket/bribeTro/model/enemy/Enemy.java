/*
 * Base enemy sprite on a Box2D body. It records state flags (on ground, touching the player, each
 * foot, at a bound, dying, dead) that other code sets and reads through IEnemy, and it holds no
 * movement logic itself.
 */
package org.bitbucket.bribeTro.model.enemy;

import com.badlogic.gdx.physics.box2d.Body;

import org.bitbucket.bribeTro.model.B2DSprite;
import org.bitbucket.bribeTro.utilities.ResourcesManager;

public class Enemy extends B2DSprite implements IEnemy {
	private Enemies type;
	private boolean isOnGround = false;
	private boolean isTouchingPlayer = false;
	private boolean leftFoot = false;
	private boolean rightFoot = false;
	private boolean reachedBound = false;
	/**
	 * Zone or table index given at creation; nothing in this class changes it afterwards.
	 */
	private int number;
	private boolean isDying = false;
	private boolean isDead = false;
	

	/**
	 * @param number: its needed to make possible understand where we are
	 * 				  if we are on table 1 or table 2 and so on
	 */
	public Enemy(Enemies type, Body body, int number, String mainCharacter, boolean direction) {
		super(body);
		// Starts on the idle frames for the given facing, looked up by the key that getIdle builds
		// together with the difficulty name, and passes 1f/12f as the animation timing.
		this.setAnimation(ResourcesManager.getResManag().getTextureRegion(type.getIdle(direction, mainCharacter), 
				type.getDifficulty()), 1f/12f);
		
		this.type = type;
		this.number = number;		
	}
	
	@Override
	public void setOnGround() {
		// One-way: nothing in this class sets isOnGround back to false, and isDying and isDead
		// behave the same way.
		this.isOnGround = true;
	}

	@Override
	public void setIsDead() {
		this.isDead = true;
	}

	@Override
	public void setIsDying() {
		this.isDying = true;
	}

	@Override
	public void setLeftFoot(boolean b) {
		this.leftFoot = b;
	}

	@Override
	public void setRightFoot(boolean b) {
		this.rightFoot = b;
	}

	@Override
	public void reachedBound(boolean b) {
		this.reachedBound = b;
	}

	@Override
	public void touchPlayer(boolean b) {
		this.isTouchingPlayer = b;
	}

	@Override
	public Enemies getType() {
		return this.type;
	}

	@Override
	public boolean isOnGround() {
		return this.isOnGround;
	}

	@Override
	public boolean isDying() {
		return this.isDying;
	}

	@Override
	public boolean isDead() {
		return this.isDead;
	}

	@Override
	public boolean getLeftFoot() {
		return this.leftFoot;
	}

	@Override
	public boolean getRightFoot() {
		return this.rightFoot;
	}

	@Override
	public boolean hasReachedBound() {
		return this.reachedBound;
	}

	@Override
	public int getNumber() {
		return this.number;
	}

	@Override
	public boolean getIsTouchingPlayer() {
		return this.isTouchingPlayer;
	}

}
