package org.bitbucket.bribeTro.controller.AI;

import org.bitbucket.bribeTro.model.enemy.Enemy;

/**
 * This interface is implemented by the classes which are in charge of an
 * enemy's artificial intelligence.
 */
public interface IArtificialIntelligence {

	/**
	 * Handles the movement of the enemy.
	 */
	void moveEnemy();
	
	
	/**
	 * Returns the enemy of which the AI is handling the movement.
	 * 
	 * @return Returns an instance of the enemy.
	 */
	Enemy getEnemy();
}
