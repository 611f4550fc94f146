package org.bitbucket.bribeTro.utilities;

/**
 * An utility class
 * This is the clock of a level: it can be paused, resumed and stopped for good
 */
public class Timer {
	
	private static final int MILLIS_IN_MINUTE = 60000;
	private static final int MILLIS_IN_SECOND = 1000;
	private static final int MILLIS_IN_HUNDREDTH = 10;
	
	private long startTime;
	private long stopTime;
	private boolean paused = false;
	private boolean forced = false;
	
	/**
	 * Starts counting from 0
	 */
	public void start() {
		this.startTime = System.currentTimeMillis();
		this.paused = false;
		this.forced = false;
	}
	/**
	 * Pauses the timer
	 */
	public void stopTimer() {
		// A second pause, or a pause after a forced stop, keeps the first stop time.
		if(!this.paused && !this.forced) {
			this.stopTime = System.currentTimeMillis();
		}
		this.paused = true;
	}
	/**
	 * Resumes the timer from where it was paused; a timer stopped for good stays where it was
	 */
	public void resumeTimer() {
		if(this.paused && !this.forced) {
			// The paused span is skipped by moving the start forward.
			this.startTime += System.currentTimeMillis() - this.stopTime;
		}
		// With a forced stop the start is not moved, so the reading stays at the stop time.
		this.paused = false;
	}
	/**
	 * Stops the timer for good
	 */
	public void forceStop() {
		// A forced stop during a pause keeps the time at which the pause began.
		if(!this.paused && !this.forced) {
			this.stopTime = System.currentTimeMillis();
		}
		this.forced = true;
	}
	/**
	 * Checks if the timer is paused: the level waits then
	 * @return True if it is paused, otherwise false
	 */
	public boolean isStopped() {
		// Only a pause counts here: a forced stop alone returns false.
		return this.paused;
	}
	/**
	 * Gets the elapsed time
	 * @return The minutes, the seconds and the hundredths of a second
	 */
	public int[] getTime() {
		final long elapsed = (this.paused || this.forced ? this.stopTime : System.currentTimeMillis()) - this.startTime;
		// Example: 75430 ms give {1, 15, 43}.
		return new int[] {(int) (elapsed / MILLIS_IN_MINUTE), (int) (elapsed % MILLIS_IN_MINUTE / MILLIS_IN_SECOND),
				(int) (elapsed % MILLIS_IN_SECOND / MILLIS_IN_HUNDREDTH)};
	}
	
	@Override
	public String toString() {
		final int[] time = this.getTime();
		return String.format("%02d:%02d:%02d", time[0], time[1], time[2]);
	}
}
