/*
 * Enemy state contract: boolean setters and getters for ground, each foot, bound and player
 * contact, argument-free marks for dying and dead, plus type and zone number.
 */
package org.bitbucket.bribeTro.model.enemy;

public interface IEnemy {

	void setOnGround();
	
	void setIsDead();
	
	void setIsDying();
	
	void setLeftFoot(boolean b);
	
	void setRightFoot(boolean b);
	
	void reachedBound(boolean b);
	
	void touchPlayer(boolean b);
	
	Enemies getType();
	
	boolean isOnGround();
	
	boolean isDying();
	
	boolean isDead();
	
	boolean getLeftFoot();
	
	boolean getRightFoot();
	
	boolean hasReachedBound();
	
	int getNumber();
	
	boolean getIsTouchingPlayer();
}
