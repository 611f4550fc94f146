/*
 * Box2D contact listener that decides what each collision means from the user data of the two
 * fixtures: game objects (Player, Enemy, Boss, FlyingObject), a Pair for an enemy foot sensor, or
 * a Resources tag string compared by equals. beginContact updates those objects directly (jumping,
 * foot, ground and bound flags, knife hits) and records collision results in fields. endContact
 * undoes the flags that depend on ongoing contact. The getters expose the recorded results: the
 * touching flag, the last touching enemy and the enemy currently hit by a weapon or knife.
 */
package org.bitbucket.bribeTro.controller;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

import org.bitbucket.bribeTro.main.Engine;
import org.bitbucket.bribeTro.model.FlyingObject;
import org.bitbucket.bribeTro.model.character.Player;
import org.bitbucket.bribeTro.model.enemy.Boss;
import org.bitbucket.bribeTro.model.enemy.Enemy;
import org.bitbucket.bribeTro.utilities.Pair;
import org.bitbucket.bribeTro.utilities.Resources;

public class ContactHandler implements ContactListener {

	/**
	 * Each category is a distinct single bit, so categories can be OR'ed into masks, e.g.
	 * BIT_PLAYER | BIT_GROUND = 2 | 4 = 6.
	 */
	public static final short BIT_PLAYER = 2;		// 0000 0000 0000 0000 0000 0000 0000 0010
	public static final short BIT_GROUND = 4;		// 0000 0000 0000 0000 0000 0000 0000 0100
	public static final short BIT_FALL = 8;			// 0000 0000 0000 0000 0000 0000 0000 1000
	public static final short BIT_ENEMY = 16;		// 0000 0000 0000 0000 0000 0000 0001 0000
	public static final short BIT_REWARD = 32;		// 0000 0000 0000 0000 0000 0000 0010 0000
	public static final short BIT_BOUND = 64;		// 0000 0000 0000 0000 0000 0000 0100 0000
	public static final short BIT_SIGNAL = 128;		// 0000 0000 0000 0000 0000 0000 1000 0000
	public static final short BIT_WEAPON = 256;		// 0000 0000 0000 0000 0000 0001 0000 0000
	public static final short BIT_SPECIAL = 512;	// 0000 0000 0000 0000 0000 0010 0000 0000
	
	/**
	 * Last enemy that began touching the player; endContact clears only the flag below, not this
	 * reference.
	 */
	private Enemy enemy;
	private boolean enemyTouchPlayer = false; // signal that an enemy touched the player
	/**
	 * Enemy currently hit by the weapon or a knife, or null; endContact resets it when the weapon
	 * or knife separates.
	 */
	private Enemy enemySliced;
	/**
	 * Latch so a signal or reward contact advances the level only once; nothing shown resets it.
	 */
	private boolean isEnded = false;

	public void beginContact(Contact contact) {
		Fixture fa = contact.getFixtureA();
		Fixture fb = contact.getFixtureB();
		// Landing on ground clears the jump flag.
		if ((fa != null && fa.getUserData() instanceof Player)|| (fb != null && fb.getUserData() instanceof Player)) {
			if (checkFixture(fa, Resources.GROUND.toString()) || checkFixture(fb, Resources.GROUND.toString())) { // Player jumping on ground
				Player p = (Player) (fa.getUserData() instanceof Player ? fa.getUserData() : fb.getUserData());
				if (p.isJumping()) {
					p.setIsJumping(false);
				}
			}
		}
		// A Pair marks a foot sensor: the first value is the foot tag and the second is its enemy;
		// any tag other than E_FOOT_L counts as the right foot.
		if ((fa != null && fa.getUserData() instanceof Pair)|| (fb != null && fb.getUserData() instanceof Pair)) {
			if (checkFixture(fa, Resources.GROUND.toString()) || checkFixture(fb, Resources.GROUND.toString())) { // Enemy foot on ground
				Pair<String, Enemy> pair; // foot and enemy
				if (fa.getUserData() instanceof Pair) {
					pair = (Pair<String, Enemy>) fa.getUserData();
				} else {
					pair = (Pair<String, Enemy>) fb.getUserData();
				}
				if (pair.getFirst().equals(Resources.E_FOOT_L.toString())) {
					pair.getSecond().setLeftFoot(true);
				} else {
					pair.getSecond().setRightFoot(true);
				}
				pair.getSecond().setOnGround();
			}
		}
		// Only one branch applies per contact: ground takes priority over player, and player takes
		// priority over bound.
		if (fa != null && fa.getUserData() instanceof Enemy || (fb != null && fb.getUserData() instanceof Enemy)) {
			if (checkFixture(fa, Resources.GROUND.toString()) || checkFixture(fb, Resources.GROUND.toString())) { // Enemy stand still on ground
				// Takes the user data of whichever fixture is not the ground.
				Enemy e = checkFixture(fa, Resources.GROUND.toString()) ? (Enemy) fb.getUserData() : (Enemy) fa.getUserData();
				if (e != null) {
					// A moving enemy on ground is not set on ground here; its foot sensors report
					// it instead.
					if (e.getSpeed() == 0) {
						e.setOnGround();
					}
				}
			} else if ((fa != null && fa.getUserData() instanceof Player) || (fb != null && fb.getUserData() instanceof Player)) {
				enemy = ((fa.getUserData() instanceof Player ? (Enemy) fb.getUserData() : (Enemy) fa.getUserData()));
				enemyTouchPlayer = true;
			} else if (checkFixture(fa, Resources.BOUND.toString()) || checkFixture(fb, Resources.BOUND.toString())) { // Enemy reach the bound of the level
				Enemy e = checkFixture(fa, Resources.BOUND.toString()) ? (Enemy) fb.getUserData() : (Enemy) fa.getUserData();
				e.reachedBound(true);
			}
		}
		// A Boss touching ground is flagged as at a bound. Boss is assignable to Enemy, so the
		// Enemy branches above also see it.
		if ((checkFixture(fa, Resources.GROUND.toString()) || checkFixture(fb, Resources.GROUND.toString())) &&
			((fa != null && fa.getUserData() instanceof Boss) || (fb != null && fb.getUserData() instanceof Boss))) {
			Boss e = checkFixture(fa, Resources.GROUND.toString()) ? (Boss) fb.getUserData() : (Boss) fa.getUserData();
			e.reachedBound(true);
		}
		// Signal and reward contacts both end the level.
		if ((fa != null && fa.getUserData() instanceof Player) || (fb != null && fb.getUserData() instanceof Player)) { // Player reaches the end of the level
			if (checkFixture(fa, Resources.SIGNAL.toString()) || checkFixture(fb, Resources.SIGNAL.toString())) {
				if (!isEnded) {
					isEnded = true;
					Engine.getEngine().incrementLevel();
				}
			} else if (checkFixture(fa, Resources.REWARD.toString()) || checkFixture(fb, Resources.REWARD.toString())) {
				if (!isEnded) {
					isEnded = true;
					Engine.getEngine().incrementLevel();
				}
			}
		}
		if (checkFixture(fa, Resources.WEAPON.toString()) || checkFixture(fb, Resources.WEAPON.toString())) {
			if ((fa != null && fa.getUserData() instanceof Enemy) || (fb != null && fb.getUserData() instanceof Enemy)) {
				// Takes the user data of the fixture that is not the weapon.
				enemySliced = checkFixture(fa, Resources.WEAPON.toString()) ? (Enemy) fb.getUserData() : (Enemy) fa.getUserData();
			} else if ((fa != null && fa.getUserData() instanceof Boss)|| (fb != null && fb.getUserData() instanceof Boss)) {
				enemySliced = checkFixture(fa, Resources.WEAPON.toString()) ? (Boss) fb.getUserData() : (Boss) fa.getUserData();
			}
		}
		if ((fa != null && fa.getUserData() instanceof FlyingObject) || (fb != null && fb.getUserData() instanceof FlyingObject)) {
			// Assumes fa is non-null; the knife is whichever fixture holds the FlyingObject.
			FlyingObject knife = (FlyingObject) (fa.getUserData() instanceof FlyingObject ? fa.getUserData() : fb.getUserData());
			if ((fa != null && fa.getUserData() instanceof Enemy) || (fb != null && fb.getUserData() instanceof Enemy)) {
				enemySliced = (Enemy) (fa.getUserData() instanceof FlyingObject ? fb.getUserData() : fa.getUserData());
			} else if ((fa != null && fa.getUserData() instanceof Boss)|| (fb != null && fb.getUserData() instanceof Boss)) {
				enemySliced = (Enemy) (fa.getUserData() instanceof FlyingObject ? fb.getUserData() : fa.getUserData());
			} else if ((fa != null && fa.getUserData() instanceof Player) || (fb != null && fb.getUserData() instanceof Player)) {
				knife.setHit(true);
				enemyTouchPlayer = true;
			} else if (checkFixture(fa, Resources.GROUND.toString()) || checkFixture(fb, Resources.GROUND.toString())) { // Player throw knife on ground
				knife.setHit(true);
			}
			// Also clears a value left by the weapon branch above or by an earlier contact if that
			// enemy's type is unstoppable.
			if (enemySliced != null) {
				if (enemySliced.getType().isUnstoppable()) { // particular type of enemy can't be hit
					enemySliced = null;
				}
			}
			// Whatever it touched, a knife is marked as hit.
			knife.setHit(true);
		} 
	}

	public void endContact(Contact contact) {
		Fixture fa = contact.getFixtureA();
		Fixture fb = contact.getFixtureB();
		// Same ground test as in beginContact, run when the player leaves the ground.
		if ((fa != null && fa.getUserData() instanceof Player)|| (fb != null && fb.getUserData() instanceof Player)) {
			if (checkFixture(fa, Resources.GROUND.toString()) || checkFixture(fb, Resources.GROUND.toString())) { // player jumping on ground and after on air
				Player p = (Player) (fa.getUserData() instanceof Player ? fa.getUserData() : fb.getUserData());
				if (p.isJumping()) {
					p.setIsJumping(false);
				}
			}
		}
		// Separation from an enemy resets the state its matching begin branch set.
		if (fa != null && fa.getUserData() instanceof Enemy || (fb != null && fb.getUserData() instanceof Enemy)) {
			if ((fa != null && fa.getUserData() instanceof Player) || (fb != null && fb.getUserData() instanceof Player)) { // Player stop touch enemies
				Enemy e = (fa.getUserData() instanceof Player ? (Enemy) fb.getUserData() : (Enemy) fa.getUserData());
				e.touchPlayer(false);
				enemyTouchPlayer = false;
			} else if (checkFixture(fa, Resources.BOUND.toString()) || checkFixture(fb, Resources.BOUND.toString())) { // stop reaching bound of level
				Enemy e = checkFixture(fa, Resources.BOUND.toString()) ? (Enemy) fb.getUserData() : (Enemy) fa.getUserData();
				e.reachedBound(false);
			} else if (checkFixture(fa, Resources.WEAPON.toString()) || checkFixture(fb, Resources.WEAPON.toString())) {
				enemySliced = null;
			} else if ((fa != null && fa.getUserData() instanceof FlyingObject) || (fb != null && fb.getUserData() instanceof FlyingObject)) {
				enemySliced = null;
			}
		}
		// The player and a knife separating clears the flag a knife hit set in beginContact.
		if (((fa != null && fa.getUserData() instanceof Player) || (fb != null && fb.getUserData() instanceof Player)) &&
			((fa != null && fa.getUserData() instanceof FlyingObject) || (fb != null && fb.getUserData() instanceof FlyingObject))) {
			enemyTouchPlayer = false;
		}
	}

	public void preSolve(Contact contact, Manifold oldManifold) {
		
	}

	public void postSolve(Contact contact, ContactImpulse impulse) {
		
	}
	
	/**
	 * True from a player contact with an enemy or knife until the matching endContact.
	 */
	public boolean isEnemyTouchingPlayer() { return enemyTouchPlayer; }
	
	public Enemy getTouched() { return enemy; }
	
	public Enemy getSliced() { return enemySliced; }

	/**
	 * True only when the fixture's user data equals the given tag; null user data gives false. The
	 * fixture itself must be non-null.
	 */
	private boolean checkFixture(Fixture f, Object o) {
		if (f.getUserData() != null)
			if (f.getUserData().equals(o)) {
				return true;
			}
		return false;
	}
	
}
