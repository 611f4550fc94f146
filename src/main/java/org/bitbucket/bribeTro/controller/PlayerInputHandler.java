/*
 * Keyboard handler for the player during a level. Every entry point first re-reads the current
 * player from the level handler, so it follows any player swap. keyDown starts jumping, walking,
 * attacking, special moves or the pause dialog, and keyUp ends walking and special moves.
 * movePlayer turns the player's speed value into a body impulse, and timed animations run on
 * short-lived threads.
 */
package org.bitbucket.bribeTro.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;

import org.bitbucket.bribeTro.controller.level.BasicLevelHandler;
import org.bitbucket.bribeTro.main.Engine;
import org.bitbucket.bribeTro.model.character.Jedi;
import org.bitbucket.bribeTro.model.character.Knight;
import org.bitbucket.bribeTro.model.character.Pirate;
import org.bitbucket.bribeTro.model.character.Player;
import org.bitbucket.bribeTro.utilities.Resources;
import org.bitbucket.bribeTro.utilities.ResourcesManager;

public class PlayerInputHandler implements InputProcessor {

	/**
	 * Source of the current player, timer, stage and flying objects.
	 */
	private BasicLevelHandler lh;
	/**
	 * Cache refreshed by updatePlayer at the start of every entry point.
	 */
	private Player player;

	public PlayerInputHandler(BasicLevelHandler blh) {
		lh = blh;
	}

	public boolean keyDown(int keycode) {
		updatePlayer();
		// A single upward force is applied only when the player is on ground, able to jump and
		// alive.
		if (keycode == Keys.DPAD_UP) {
			if (!player.isJumping()  && player.canJump() && !Engine.getEngine().isDead()) {
				player.setIsJumping(true);
				player.getBody().applyForceToCenter(0, player.getJump(), true);
			}
		} else if (keycode == Keys.DPAD_LEFT) {
			if (!player.isAttacking() && player.canMove() && !Engine.getEngine().isDead()) {
				// Speed is a direction-signed magnitude, e.g. bonus 1 gives -2, which movePlayer
				// turns into a target velocity of -4.
				player.setSpeed(-1 - player.getSpeedBonus());
				player.setDirection(false); // turned left
				player.setAnimation(ResourcesManager.getResManag().getTextureRegion(player.getCharacters().getWalkAnim(false), Resources.TEXTURE.toString()), 1/12f);
			}
		} else if (keycode == Keys.DPAD_RIGHT) {
			if (!player.isAttacking() && player.canMove() && !Engine.getEngine().isDead()) {
				player.setSpeed(1 + player.getSpeedBonus());
				player.setDirection(true); // turned right
				player.setAnimation(ResourcesManager.getResManag().getTextureRegion(player.getCharacters().getWalkAnim(true), Resources.TEXTURE.toString()), 1/12f);
			}
		} else if (keycode == Keys.CONTROL_LEFT) {
			// A Pirate may use his special while moving or in the air; the others only when
			// standing still on ground.
			if (!Engine.getEngine().isDead()) {
				if (player instanceof Pirate) {
					doSpecialMove(true);
				} else if (!(player instanceof Pirate) && !player.isJumping() && player.getSpeed() == 0) {
					doSpecialMove(true);
				}
			}
		} else if (keycode == Keys.SPACE) { // attacking
			if (!player.isAttacking() && player.canAttack() && !Engine.getEngine().isDead()) {
				attack();
			}
		} else if (keycode == Keys.ESCAPE) {
			// Input is handed to the stage, so this handler gets no keys until it is set as
			// processor again.
			lh.createBackDialog(this);
			lh.getTimer().stopTimer();
			Gdx.input.setInputProcessor(lh.getStage());
		}
		// Every key event is reported as handled.
		return true;
	}

	public boolean keyUp(int keycode) {
		updatePlayer();
		// Releasing up marks the player as airborne, so no new jump starts until a ground contact
		// clears the flag.
		if (keycode == Keys.DPAD_UP) { // jumping
			if (!player.isJumping() && !Engine.getEngine().isDead()) {
				player.setIsJumping(true);
			}
		} else if (keycode == Keys.DPAD_LEFT) {
			// Only a player still walking left stops; one that turned right walks on.
			if (player.canMove() && !Engine.getEngine().isDead() && player.getSpeed() < 0) {
				player.setSpeed(0);
				if (!player.isAttacking()) { // avoid animation bugs
					player.setAnimation(ResourcesManager.getResManag().getTextureRegion(player.getCharacters().getIdle(false), Resources.TEXTURE.toString()), 1/12f);
				}
			}
		} else if (keycode == Keys.DPAD_RIGHT) {
			// Mirrors the left release: stops only while still moving right.
			if (player.canMove() && !Engine.getEngine().isDead() && player.getSpeed() > 0) {
				player.setSpeed(0);
				if (!player.isAttacking()) { // avoid animation bugs
					player.setAnimation(ResourcesManager.getResManag().getTextureRegion(player.getCharacters().getIdle(true), Resources.TEXTURE.toString()), 1/12f);
				}
			}
		} else if (keycode == Keys.CONTROL_LEFT) { // stop using special move
			if (player.isDoingSpecialMove()) {
				doSpecialMove(false);
			}
		}
		return true;
	}
	
	/**
	 * Applies the impulse that brings horizontal velocity to speed * 2 in one step, e.g. mass 2,
	 * speed 1, current vx 0.5: change 2 - 0.5 = 1.5, impulse 3.
	 */
	public void movePlayer() {
		updatePlayer();
		int speed = 2;
		Vector2 movement = new Vector2(0, 0);

		float desiredVelocity = player.getSpeed() * speed;
		movement.x = player.getBody().getLinearVelocity().x;
		float velocityChange = desiredVelocity
				- movement.x;
		float impulse = player.getBody().getMass() * velocityChange;
		player.getBody().applyLinearImpulse(impulse, 0, player.getBody().getWorldCenter().x, player.getBody().getWorldCenter().y, true);
		player.getBody().applyForceToCenter(movement, true);
	}

	/**
	 * Shows the attack animation for 300 ms, then walk or idle depending on speed at that moment,
	 * and then clears the attacking flag.
	 */
	private void attack() { // Here starts player attack animation
		updatePlayer();
		Thread drawOnce = new Thread() {
			@Override
			public void run() {
				player.setAnimation(ResourcesManager.getResManag().getTextureRegion(player.getCharacters().getAttackAnim(player.getDirection()), Resources.TEXTURE.toString()), 1/12f);
				try {
					sleep(300); // 0.3s
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				player.setAnimation(ResourcesManager.getResManag().getTextureRegion((player.getSpeed() != 0 ? player.getCharacters().getWalkAnim(player.getDirection()) : 
							player.getCharacters().getIdle(player.getDirection())), Resources.TEXTURE.toString()), 1/12f);
				player.setIsAttacking(false);
				this.interrupt();
			}		
		};
		// Set before the thread runs, so a second press at once starts no second attack.
		player.setIsAttacking(true);
		drawOnce.start();
	}

	/**
	 * Called with true on key press and false on release. A Knight's specialMove runs on both, and
	 * only a release clears the special flag.
	 */
	private void doSpecialMove(boolean moment) {
		updatePlayer();
		if (player instanceof Knight) {
			player.specialMove();
			if (moment) {
				player.setAnimation(ResourcesManager.getResManag().getTextureRegion(player.getCharacters().getSpecialAnim(player.getDirection()), 
						Resources.TEXTURE.toString()), 1/12f);
			} else {
				player.setAnimation(ResourcesManager.getResManag().getTextureRegion(player.getCharacters().getIdle(player.getDirection()), 
						Resources.TEXTURE.toString()), 1/12f);
			}
		} else if (player instanceof Pirate && moment && !((Pirate) player).isThrowing() && player.getCurrentSpecialMove() > 0) {
			// here the pirate must throw a knife
			player.specialMove();
			// The throwing flag, set before start, blocks another throw until the 300 ms animation
			// ends.
			Thread drawOnce = new Thread() {
				@Override
				public void run() {
					player.setAnimation(ResourcesManager.getResManag().getTextureRegion(player.getCharacters().getSpecialAnim(player.getDirection()), 
							Resources.TEXTURE.toString()), 1/12f);
					try {
						sleep(300); // 0.3s
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					player.setAnimation(ResourcesManager.getResManag().getTextureRegion((player.getSpeed() != 0 ? player.getCharacters().getWalkAnim(player.getDirection()) : 
						player.getCharacters().getIdle(player.getDirection())), Resources.TEXTURE.toString()), 1/12f);
					((Pirate) player).setIsThrowing(false);
					this.interrupt();
				}
			};
			((Pirate) player).setIsThrowing(true);
			drawOnce.start();
			// The knife is spawned in the facing direction at once, while the animation runs on
			// its own thread.
			lh.createFlyingObject(player.getDirection(), 0.3f); // Special move of the pirate. He throws a knife
		} else if (player instanceof Jedi && moment && !((Jedi) player).isUsingForce() && player.getCurrentSpecialMove() > 0) {
			// here the jedi uses the force
			player.specialMove();
			// Same pattern as the pirate, but the force animation lasts 1333 ms and the
			// using-force flag guards repeats.
			Thread drawOnce = new Thread() {
				@Override
				public void run() {
					player.setAnimation(ResourcesManager.getResManag().getTextureRegion(player.getCharacters().getSpecialAnim(player.getDirection()), 
							Resources.TEXTURE.toString()), 1/12f);
					try {
						sleep(1333); // 1.333s
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					player.setAnimation(ResourcesManager.getResManag().getTextureRegion((player.getSpeed() != 0 ? player.getCharacters().getWalkAnim(player.getDirection()) : 
						player.getCharacters().getIdle(player.getDirection())), Resources.TEXTURE.toString()), 1/12f);
					((Jedi) player).setIsUsingForce(false);
				}
			};
			((Jedi) player).setIsUsingForce(true);
			drawOnce.start();
		} 
		// Any release ends the special move for every character type.
		if (!moment) {
			player.setIsDoingSpecialMove(false);
		}
	}

	/**
	 * The remaining input events are not handled and return false.
	 */
	public boolean keyTyped(char character) {
		return false;
	}

	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
	
	public InputProcessor getInputProc() {
		return this;
	}

	/**
	 * Must run before any use of player.
	 */
	private void updatePlayer() {
		player = lh.getPlayer();
	}

}
