/*
 * Drives a ground enemy's back-and-forth walk each time moveEnemy is called. On the ground, a
 * stopped enemy gets a direction from its left and right foot flags. A bound flag set on the enemy
 * reverses it and is then cleared. An impulse on its body then pulls its horizontal velocity
 * toward twice its speed. Enemies off the ground get no steering or impulse.
 */
package org.bitbucket.bribeTro.controller.AI;

import com.badlogic.gdx.math.Vector2;

import org.bitbucket.bribeTro.main.Engine;
import org.bitbucket.bribeTro.model.enemy.Enemy;
import org.bitbucket.bribeTro.utilities.Resources;
import org.bitbucket.bribeTro.utilities.ResourcesManager;

/**
 * This class implements the artificial intelligence movement for enemies.
 * Enemies on the ground move left and right in the level, turning around when
 * they reach a bound.
 */
public class EnemyArtificialIntelligence implements IArtificialIntelligence {

	private Enemy enemy;

	public EnemyArtificialIntelligence(Enemy enemy) {
		this.enemy = enemy;
	}

	@Override
	public void moveEnemy() {
		if (enemy.isOnGround()) {
			if (enemy.getSpeed() == 0) {
				// Both branches of this condition reduce to getLeftFoot() being true, so a stopped
				// enemy starts leftward then and rightward in the other two cases.
				if ((enemy.getLeftFoot() && !enemy.getRightFoot()) || (enemy.getLeftFoot() && enemy.getRightFoot())) {
					enemy.setSpeed(-0.5f);
					// Clearing the flag stops a bound reported before the start from flipping the
					// new direction right away below.
					enemy.reachedBound(false);
					enemy.setAnimation(ResourcesManager.getResManag().getTextureRegion(enemy.getType().getWalkAnim(false,
							Engine.getEngine().getCharacter().getResName()), Resources.TEXTURE.toString()), 1 / 12f);
				} else if (!enemy.getLeftFoot() && enemy.getRightFoot()) {
					enemy.setSpeed(0.5f);
					enemy.reachedBound(false);
					enemy.setAnimation(ResourcesManager.getResManag().getTextureRegion(enemy.getType().getWalkAnim(true,
							Engine.getEngine().getCharacter().getResName()), Resources.TEXTURE.toString()), 1 / 12f);
				} else if (!enemy.getLeftFoot() && !enemy.getRightFoot()) {
					enemy.setSpeed(0.5f);
					enemy.reachedBound(false);
					enemy.setAnimation(ResourcesManager.getResManag().getTextureRegion(enemy.getType().getWalkAnim(true,
							Engine.getEngine().getCharacter().getResName()), Resources.TEXTURE.toString()), 1 / 12f);
				}
			}
			// For example, a speed of 0.5 becomes -0.5, and -oldSpeed > 0 is false, so the
			// left-facing animation is chosen.
			if (enemy.hasReachedBound()) {
				float oldSpeed = enemy.getSpeed();
				enemy.setSpeed(-enemy.getSpeed());
				enemy.reachedBound(false);
				enemy.setAnimation(ResourcesManager.getResManag().getTextureRegion(enemy.getType().getWalkAnim(-oldSpeed > 0,
						Engine.getEngine().getCharacter().getResName()), Resources.TEXTURE.toString()), 1 / 12f);
			}
			move();
		}
	}

	private void move() {
		int speed = 2;
		Vector2 movement = new Vector2(0, 0);
		float desiredVelocity = enemy.getSpeed() * speed;
		movement.x = enemy.getBody().getLinearVelocity().x;
		float velocityChange = desiredVelocity - movement.x;
		// Because impulse divided by mass is the change in velocity, this takes the body to the
		// desired speed at once. For example, mass 2, desired 1 and current 0.4 give an impulse of
		// 1.2.
		float impulse = enemy.getBody().getMass() * velocityChange;
		enemy.getBody().applyLinearImpulse(impulse, 0, enemy.getBody().getWorldCenter().x,
				enemy.getBody().getWorldCenter().y, true);
		enemy.getBody().applyForceToCenter(movement, true);
	}

	@Override
	public Enemy getEnemy() {
		return enemy;
	}
}
