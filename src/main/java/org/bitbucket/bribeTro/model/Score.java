package org.bitbucket.bribeTro.model;

import java.io.Serializable;

/**
 * A saved score: the name of the player and the points of the run
 */
public class Score implements Serializable {
	
	/**
	 * A fixed version id keeps the saved high scores readable after the class is rebuilt with the
	 * same fields.
	 */
	private static final long serialVersionUID = 1L;
	
	private final String playerName;
	private final int score;
	
	public Score(final String playerName, final int score) {
		this.playerName = playerName;
		this.score = score;
	}
	
	public int getScore() {
		return this.score;
	}
	
	public String getPlayerName() {
		return this.playerName;
	}
}
