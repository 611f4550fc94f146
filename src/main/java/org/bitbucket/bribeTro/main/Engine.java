package org.bitbucket.bribeTro.main;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bitbucket.bribeTro.model.Score;
import org.bitbucket.bribeTro.model.character.Characters;
import org.bitbucket.bribeTro.screens.SplashScreen;
import org.bitbucket.bribeTro.utilities.SaverLoader;
import org.bitbucket.bribeTro.utilities.Timer;

/**
 * The state of a run: the character, the levels, the scores and the high scores
 */
public class Engine {
	
	/**
	 * Created eagerly: there is one run state for the whole application.
	 */
	private static final Engine ENGINE = new Engine();
	/**
	 * The last normal level; the one after it is the boss.
	 */
	private static final int LAST_LEVEL = 3;
	private static final int MAX_HIGH_SCORES = 10;
	/**
	 * The time score starts here and loses TIME_PENALTY points a second.
	 */
	private static final int MAX_TIME_SCORE = 3000;
	private static final int TIME_PENALTY = 10;
	private static final int SECONDS_IN_MINUTE = 60;
	
	private Characters character;
	private int actualPlayerHp = Characters.DEFAULT_HP;
	private int actualSpecialMoves = Characters.DEFAULT_SPECIAL;
	private int actualLevel = 0;
	private boolean dead = false;
	private boolean ended = false;
	private int levelScore = 0;
	private int timeScore = 0;
	private int totalScore = 0;
	private List<Score> highScores = new ArrayList<>();
	private boolean score = false;
	private boolean newHighScore = false;
	private String playerName;
	
	private Engine() {
	}
	/**
	 * Returns the instance of the Engine class
	 * @return The static instance
	 */
	public static Engine getEngine() {
		return ENGINE;
	}
	
	public Characters getCharacter() {
		return this.character;
	}
	
	public void setCharacter(final Characters character) {
		this.character = character;
	}
	
	public int getActualPlayerHp() {
		return this.actualPlayerHp;
	}
	
	public void setActualPlayerHp(final int hp) {
		this.actualPlayerHp = hp;
	}
	
	public int getActualSpecialMoves() {
		return this.actualSpecialMoves;
	}
	
	public void setActualSpecialMove(final int specialMoves) {
		this.actualSpecialMoves = specialMoves;
	}
	
	public int getActualLevel() {
		return this.actualLevel;
	}
	/**
	 * Moves the run on by some levels
	 * @param levels The levels to add
	 */
	public void incrementActualLevel(final int levels) {
		this.actualLevel += levels;
	}
	/**
	 * Ends the level: after the last normal level or the boss the run's levels are ended,
	 * otherwise the run moves on to the next level. Then the winner picture is shown.
	 * It is called while the world steps, so it leaves the play screen as it is.
	 */
	public void incrementLevel() {
		// Finishing a level below LAST_LEVEL moves on by one. From LAST_LEVEL or beyond, ended is
		// set and actualLevel stays as it is.
		if (this.actualLevel < LAST_LEVEL) {
			this.actualLevel++;
		} else {
			this.ended = true;
		}
		((Game) Gdx.app.getApplicationListener()).setScreen(new SplashScreen());
	}
	
	public boolean isDead() {
		return this.dead;
	}
	
	public void setIsDead() {
		this.dead = true;
	}
	
	public boolean isEnded() {
		return this.ended;
	}
	
	public void setIsEnded(final boolean ended) {
		this.ended = ended;
	}
	
	public int getLevelScore() {
		return this.levelScore;
	}
	
	public void setLevelScore(final int levelScore) {
		this.levelScore = levelScore;
	}
	
	public int getTimeScore() {
		return this.timeScore;
	}
	
	public void setTimeScore(final int timeScore) {
		this.timeScore = timeScore;
	}
	
	public int getTotalScore() {
		return this.totalScore;
	}
	
	public void setTotalScore(final int totalScore) {
		this.totalScore = totalScore;
	}
	/**
	 * Updates the scores of the level being played
	 * @param score The score of the level
	 * @param timer The clock of the level
	 * @param alive False if the player has no life left
	 */
	public void updateEngineVariables(final int score, final Timer timer, final boolean alive) {
		this.levelScore = score;
		final int[] time = timer.getTime();
		// Hundredths are ignored: 1 minute 15.9 seconds counts as 75 seconds.
		final int seconds = time[0] * SECONDS_IN_MINUTE + time[1];
		// Example: 75 seconds give 3000 - 750 = 2250. 300 seconds or more give 0, never a negative
		// score, and a dead player always gets 0.
		this.timeScore = alive ? Math.max(0, MAX_TIME_SCORE - seconds * TIME_PENALTY) : 0;
	}
	
	public List<Score> getHighScores() {
		return this.highScores;
	}
	
	public void setHighScores(final List<Score> highScores) {
		this.highScores = highScores;
	}
	/**
	 * Checks if the total score enters the high scores, and if it is the best one
	 */
	public void checkHighScore() {
		// Index 0 is taken as the best and the last index as the worst, so the list must stay in
		// that order. While the table holds fewer than MAX_HIGH_SCORES, any score enters, and the
		// size test runs first so an empty list is never indexed. A score equal to the worst one
		// does not enter a full table.
		this.score = this.highScores.size() < MAX_HIGH_SCORES
				|| this.totalScore > this.highScores.get(this.highScores.size() - 1).getScore();
		// A score only equal to the best one is not a new high score.
		this.newHighScore = this.highScores.isEmpty() || this.totalScore > this.highScores.get(0).getScore();
	}
	
	public boolean isScore() {
		return this.score;
	}
	
	public boolean isNewHighScore() {
		return this.newHighScore;
	}
	
	public void setPlayerName(final String playerName) {
		this.playerName = playerName;
	}
	/**
	 * Adds the total score to the high scores, keeps the best ones and saves them
	 */
	public void checkScore() {
		// The score is added even if it does not make the table; sorting and trimming to
		// MAX_HIGH_SCORES then drop the worst ones.
		this.highScores.add(new Score(this.playerName, this.totalScore));
		this.highScores.sort(new SaverLoader.MyComparator());
		while (this.highScores.size() > MAX_HIGH_SCORES) {
			this.highScores.remove(this.highScores.size() - 1);
		}
		// If saving fails, the trace is printed and the table is kept in memory only.
		try {
			SaverLoader.getSaveHandler().saveHighScore();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Starts a new run
	 */
	public void reset() {
		// The character, the player name and the high scores are left as they are.
		this.actualLevel = 0;
		this.dead = false;
		this.ended = false;
		this.levelScore = 0;
		this.timeScore = 0;
		this.totalScore = 0;
		this.actualPlayerHp = Characters.DEFAULT_HP;
		this.actualSpecialMoves = Characters.DEFAULT_SPECIAL;
	}
}
