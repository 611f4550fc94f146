/*
 * Steers a boss on a horizontal patrol between x = 3.5 and x = 6 each time moveEnemy is called,
 * reversing its speed and swapping its walk animation at or past either bound. While the boss has
 * health it also sets its body's velocity directly and flags it as attacking.
 */
package org.bitbucket.bribeTro.controller.AI;

import org.bitbucket.bribeTro.main.Engine;
import org.bitbucket.bribeTro.model.enemy.Boss;
import org.bitbucket.bribeTro.utilities.Resources;
import org.bitbucket.bribeTro.utilities.ResourcesManager;

/**
 * This class implements the artificial intelligence for the boss of the level.
 */
public class BossArtificialIntelligence implements IArtificialIntelligence {

	private Boss boss;

	public BossArtificialIntelligence(Boss boss) {
		this.boss = boss;
	}

	@Override
	public void moveEnemy() {

		// the boss patrols back and forth between x = 3.5 and x = 6
		if (boss.getSpeed() == 0 && boss.getHealth() > 0) {
			// A live boss left at rest is started leftward, so the patrol resumes without outside
			// input.
			boss.setSpeed(-0.5f);
		}
		if (boss.getPosition().x == 3.5f || boss.getPosition().x == 6f) {
			float oldSpeed = boss.getSpeed();
			boss.setSpeed(-boss.getSpeed());
			// -oldSpeed is the new direction, and walk animation faces right when that is
			// positive.
			boss.setAnimation(ResourcesManager.getResManag().getTextureRegion(boss.getType().getWalkAnim(-oldSpeed > 0,
					Engine.getEngine().getCharacter().getResName()), Resources.BOSS.toString()), 1 / 6f);
		}
		// Past a bound, the direction is set by sign, not flipped. This sends the boss back inward
		// even if it overshot between calls.
		if (boss.getPosition().x < 3.5f) {
			boss.setSpeed(Math.abs(boss.getSpeed()));
			boss.setAnimation(ResourcesManager.getResManag().getTextureRegion(
					boss.getType().getWalkAnim(true, Engine.getEngine().getCharacter().getResName()),
					Resources.BOSS.toString()), 1 / 6f);
		}
		// At exactly x = 6 this runs after the flip above, so the boss always ends up moving left
		// there.
		if (boss.getPosition().x >= 6f) {
			boss.setSpeed(-Math.abs(boss.getSpeed()));
			boss.setAnimation(ResourcesManager.getResManag().getTextureRegion(
					boss.getType().getWalkAnim(false, Engine.getEngine().getCharacter().getResName()),
					Resources.BOSS.toString()), 1 / 6f);
		}
		if (boss.getHealth() > 0) {
			move();
			attack();
		}
	}

	private void move() {
		int speed = 2;
		// For example, a speed of -0.5 gives -1 along x. Vertical velocity is forced to 0 on every
		// call.
		float desiredVelocity = boss.getSpeed() * speed;
		boss.getBody().setLinearVelocity(desiredVelocity, 0.0f);
	}

	private void attack() {
		boss.setAttacking(true);
	}

	@Override
	public Boss getEnemy() {
		return boss;
	}
}
