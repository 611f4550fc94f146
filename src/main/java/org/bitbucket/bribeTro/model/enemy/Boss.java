/*
 * Enemy subtype that keeps its own hit points plus invulnerable and attacking flags that outside
 * code sets, and works out its facing from the current speed.
 */
package org.bitbucket.bribeTro.model.enemy;

import com.badlogic.gdx.physics.box2d.Body;

public class Boss extends Enemy {
	private Enemies type;
	private int health;
	private boolean isInvulnerable = false;
	private boolean isAttacking = false;
	public Boss(Enemies type, Body body, int health, String name, boolean direction) {
		super(type, body, 0, name, direction);
		this.type = type;
		this.health = health;
	}
	
	public void fly() {}
	
	public void attack() {}
	
	/**
	 * Subtracts the given amount from the current health
	 */
	public void setHealth(int health) {
		// Despite its name, this deducts damage: health 10 and setHealth(3) leaves 7, and nothing
		// stops it going below zero.
		this.health -= health;
	}
	
	public int getHealth() {
		return this.health;
	}
	
	@Override
	public Enemies getType() {
		return this.type;
	}
	
	public boolean isInvulnerable() {
		return this.isInvulnerable;
	}
	
	public void setInvulnerable(boolean b) {
		this.isInvulnerable = b;
	}
	
	public boolean isAttacking() {
		return this.isAttacking;
	}
	
	public void setAttacking(boolean b) {
		this.isAttacking = b;
	}
	
	/**
	 * Speed above zero gives true; zero or negative speed gives false.
	 */
	public boolean getDirection() {
		if (this.getSpeed() > 0) {
			return true;
		} else {
			return false;
		}
	}
}
